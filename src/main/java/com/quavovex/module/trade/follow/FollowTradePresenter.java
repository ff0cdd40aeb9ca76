package com.quavovex.module.trade.follow;

import android.annotation.SuppressLint;

import com.quavovex.module.trade.follow.bean.DealLogBean;
import com.quavovex.module.trade.follow.bean.EmptyBodyResult;
import com.quavovex.module.trade.follow.bean.FollowOrderHistoryBean;
import com.quavovex.module.trade.follow.bean.LeadOneDetail;
import com.quavovex.module.trade.follow.bean.MainAssets;
import com.quavovex.module.trade.follow.bean.MasterBenefitLogBean;
import com.quavovex.module.trade.follow.bean.MasterDetailBean;
import com.quavovex.module.trade.follow.bean.MasterLeadInfoBean;
import com.quavovex.module.trade.follow.bean.MasterLeadOneDetailBean;
import com.quavovex.module.trade.follow.bean.MasterListBean;
import com.quavovex.module.trade.follow.bean.MyFollowDealLog;
import com.quavovex.module.trade.follow.bean.MyFollowList;
import com.quavovex.module.trade.follow.bean.MyFollowOrder;
import com.quavovex.module.trade.follow.bean.TraderChartBean;
import com.quavovex.www.quavovex_library.model.FollowRolesBean;
import com.quavovex.www.quavovex_library.model.TraderStateBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MyLog;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟单的网络请求
 */
@SuppressLint("CheckResult")
public class FollowTradePresenter {
    /**
     * Static-only holder for the copy-trading requests; the private constructor blocks instances.
     * Each method returns a cold Observable, so nothing is sent until a caller subscribes.
     */
    private FollowTradePresenter() {

    }

    /**
     * 获取当前的USDT余额
     *
     * @return 当前的USDT余额
     */
    public static Observable<String> getMainAssets() {
        // The "select" flag is sent as the string "1"; the reply is read through
        // result.get(0).result, so an empty result list throws inside map and reaches the
        // subscriber's error handler.
        Map<String, Object> map = new HashMap<>();
        map.put("select", "1");
        return RxHttp.v2Transfer("transfer/mainAssets", map)
                .map(s -> new Gson().fromJson(s, MainAssets.class))
                .filter(ErrorUtils::filterError)
                .map(mainAssets -> mainAssets.result.get(0).result.getUsdtBalance());
    }

    /**
     * 获取我跟随的带头人的信息
     */
    public static Observable<MyFollowList.ResultBeanX.MyFollowInfoBean> qMyFollowList() {
        // No parameters are needed; the shared immutable empty map is enough because the map is
        // only read.
        Map<String, Object> map = Collections.emptyMap();
        return RxHttp.copyTrading("copytrading/q_my_follow_list", map)
                .map(s -> new Gson().fromJson(s, MyFollowList.class))
                .filter(ErrorUtils::filterError)
                .map(myFollowList -> myFollowList.result.get(0).result);
    }

    /**
     * 加入跟单
     *
     * @param map 请求体
     * @return 请求结果
     */
    public static Observable<EmptyBodyResult> opJoinMaster(Map<String, Object> map) {
        // Unlike the other op_ calls there is no filterError step, so error replies still reach
        // onNext and the caller must check the result itself.
        return RxHttp.copyTrading("copytrading/op_join_master", map)
                .map(s -> new Gson().fromJson(s, EmptyBodyResult.class));
    }

    /**
     * 获取当前查看的交易员详细信息
     *
     * @param masterId 交易员ID
     * @param page     页数
     * @param size     每页的数量
     */
    public static Observable<MasterDetailBean.ResultBeanX.MasterDetail> qMasterDetail(String masterId, int page, int size) {
        // page and size go out as Integers, not strings; the detail result is the first entry of
        // the outer result list.
        Map<String, Object> map = new HashMap<>();
        map.put("master_id", masterId);
        map.put("page", page);
        map.put("size", size);
        return RxHttp.copyTrading("copytrading/q_master_detail", map)
                .map(s -> new Gson().fromJson(s, MasterDetailBean.class))
                .filter(ErrorUtils::filterError)
                .map(masterDetail -> masterDetail.result.get(0).result);
    }

    /**
     * 获取交易员列表
     *
     * @param orderType 排序方式
     * @param keyWords  过滤关键字
     * @param page      页数
     * @param size      每一页的数量
     */
    public static Observable<MasterListBean.ResultBeanX.ResultBean> qMasterList(int orderType, String keyWords, int page, int size) {
        // keyWords is put as given, so a null becomes a null value in the request map.
        Map<String, Object> map = new HashMap<>();
        map.put("order_type", orderType);
        map.put("key_words", keyWords);
        map.put("page", page);
        map.put("size", size);
        return RxHttp.copyTrading("copytrading/q_master_list", map)
                .map(s -> new Gson().fromJson(s, MasterListBean.class))
                .filter(ErrorUtils::filterError)
                .map(masterListBean -> masterListBean.result.get(0).result);
    }

    /**
     * 获取交易员的交易曲线数据
     */
    public static Observable<TraderChartBean.ResultBeanX.ResultBean> queryMasterLines(String masterId) {
        // This parse uses the shared GsonUtils instance rather than a new Gson, so it follows
        // whatever settings that instance carries.
        Map<String, Object> map = new HashMap<>();
        map.put("master_id", masterId);
        return RxHttp.copyTrading("copytrading/q_master_lines", map)
                .map(s -> GsonUtils.getGson().fromJson(s, TraderChartBean.class))
                .filter(ErrorUtils::filterError)
                .map(traderChartBean -> traderChartBean.result.get(0).result);
    }

    /**
     * 获取交易员利润列表
     */
    public static Observable<List<MasterBenefitLogBean.ResultBeanX.BenefitLogResult.BenefitLog>> qMasterBenefitLog(int page, int size) {
        // Only the rows list of the first result entry is emitted; the paging data around it is
        // dropped.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        return RxHttp.copyTrading("copytrading/q_master_benefit_log", map)
                .map(s -> GsonUtils.getGson().fromJson(s, MasterBenefitLogBean.class))
                .filter(ErrorUtils::filterError)
                .map(masterBenefitLogBean -> masterBenefitLogBean.result.get(0).result.rows);
    }

    /**
     * 结束跟单
     */
    public static Observable<EmptyBodyResult> opStopFollow(String userBindId) {
        // The server path is op_endup_follow even though the method is named opStopFollow.
        Map<String,Object> map = new HashMap<>();
        map.put("user_bind_id", userBindId);
        return RxHttp.copyTrading("copytrading/op_endup_follow", map)
                .map(s -> new Gson().fromJson(s, EmptyBodyResult.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 设置止盈止损
     */
    public static Observable<EmptyBodyResult> opStopLoss(String userBindId, String lossRate, String profitRate) {
        // Both rates are passed on as strings without parsing or range checks.
        Map<String,Object> map = new HashMap<>();
        map.put("user_bind_id", userBindId);
        map.put("loss_rate", lossRate);
        map.put("profit_rate", profitRate);
        return RxHttp.copyTrading("copytrading/op_stop_loss", map)
                .map(s -> new Gson().fromJson(s, EmptyBodyResult.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 平仓
     */
    public static Observable<EmptyBodyResult> opCloseOrder(String userBindId,String pair) {
        Map<String,Object> map = new HashMap<>();
        map.put("user_bind_id", userBindId);
        map.put("pair", pair);
        return RxHttp.copyTrading("copytrading/op_close_order", map)
                .map(s -> new Gson().fromJson(s, EmptyBodyResult.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 查询我的跟单角色信息
     */
    public static Observable<FollowRolesBean> qMyRoles() {
        // The reply is parsed as TraderStateBean and its inner result is emitted as
        // FollowRolesBean.
        Map<String, Object> map = Collections.emptyMap();
        return RxHttp.copyTrading("copytrading/q_my_roles", map)
                .map(s -> GsonUtils.getGson().fromJson(s, TraderStateBean.class))
                .filter(ErrorUtils::filterError)
                .map(traderStateBean -> traderStateBean.result.get(0).result);
    }

    /**
     * 获取带头人信息
     */
    public static Observable<MasterLeadInfoBean.ResultBeanX.LeadInfo> qMasterLeadInfo() {
        // The empty map is passed inline here; the request is the same as for the other calls that
        // take no parameters.
        return RxHttp.copyTrading("copytrading/q_master_lead_info", Collections.emptyMap())
                .map(s -> new Gson().fromJson(s, MasterLeadInfoBean.class))
                .filter(ErrorUtils::filterError)
                .map(masterLeadInfoBean -> masterLeadInfoBean.result.get(0).result);
    }

    /**
     * 获取带头单体详情
     */
    public static Observable<List<LeadOneDetail>> qMasterLeadOneDetail(String userBindId) {
        // The position is picked by user_bind_id; the list of single-position details comes from
        // the first result entry.
        Map<String,Object> map = new HashMap<>();
        map.put("user_bind_id",userBindId);
        return RxHttp.copyTrading("copytrading/q_master_lead_one_detail",map)
                .map(s -> GsonUtils.getGson().fromJson(s, MasterLeadOneDetailBean.class))
                .filter(ErrorUtils::filterError)
                .map(masterLeadOneDetailBean -> masterLeadOneDetailBean.result.get(0).result);
    }

    /**
     * 历史跟单信息
     */
    public static Observable<FollowOrderHistoryBean.ResultBeanX.ResultBean> qMyFollowHistory(int page,int size) {
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("size",size);
        return RxHttp.copyTrading("copytrading/q_my_follow_history",map)
                .map(s -> new Gson().fromJson(s, FollowOrderHistoryBean.class))
                .filter(ErrorUtils::filterError)
                .map(historyBean -> historyBean.result.get(0).result);
    }

    /**
     * 查询我的跟单
     * copytrading/q_my_follow_order
     */
    public static Observable<MyFollowOrder.ResultBeanX.OrderList> qMyFollowOrder(String userBindId) {
        // The raw reply is logged through MyLog before parsing, so every response body of this
        // call is logged.
        Map<String,Object> map = new HashMap<>();
        map.put("user_bind_id",userBindId);
        return RxHttp.copyTrading("copytrading/q_my_follow_order",map)
                .doOnNext(MyLog::info)
                .map(s -> new Gson().fromJson(s, MyFollowOrder.class))
                .filter(ErrorUtils::filterError)
                .map(myFollowOrder -> myFollowOrder.result.get(0).result);
    }

    /**
     * 当前跟单的交易日志
     */
    public static Observable<List<DealLogBean>> qMyFollowDealLog(String userBindId,int page,int size) {
        // history is the Integer 0 here, for current follows selected by user_bind_id.
        Map<String,Object> map = new HashMap<>();
        map.put("user_bind_id",userBindId);
        map.put("history",0);
        map.put("page",page);
        map.put("size",size);
        return RxHttp.copyTrading("copytrading/q_my_follow_deal_log",map)
                .map(s -> GsonUtils.getGson().fromJson(s, MyFollowDealLog.class))
                .filter(ErrorUtils::filterError)
                .map(myFollowDealLog -> myFollowDealLog.result.get(0).result.items);
    }

    /**
     * 获取某个交易员的交易历史信息
     */
    public static Observable<List<DealLogBean>> qMyFollowHistoryDealLog(String masterId,int page,int size) {
        // This reuses the q_my_follow_deal_log endpoint with history as the string "1" and
        // master_id instead of user_bind_id; keep the types as they are unless the server accepts
        // both.
        Map<String,Object> map = new HashMap<>();
        map.put("master_id",masterId);
        map.put("history","1");
        map.put("page",page);
        map.put("size",size);

        return RxHttp.copyTrading("copytrading/q_my_follow_deal_log",map)
                .map(s -> GsonUtils.getGson().fromJson(s, MyFollowDealLog.class))
                .filter(ErrorUtils::filterError)
                .map(myFollowDealLog -> myFollowDealLog.result.get(0).result.items);    }

    /**
     * 追加金额
     *
     * @param userBindId
     * @param amount
     */
    public static Observable<EmptyBodyResult> opAppendMoney(String userBindId, String amount) {
        // The amount is sent as a string so its decimal text reaches the server unchanged.
        Map<String,Object> map = new HashMap<>();
        map.put("user_bind_id",userBindId);
        map.put("amount",amount);
        return RxHttp.copyTrading("copytrading/op_append_money",map)
                .map(s -> new Gson().fromJson(s, EmptyBodyResult.class))
                .filter(ErrorUtils::filterError);
    }
}
