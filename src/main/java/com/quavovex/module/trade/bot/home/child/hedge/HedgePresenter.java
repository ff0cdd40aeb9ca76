package com.quavovex.module.trade.bot.home.child.hedge;

import android.text.TextUtils;

import com.quavovex.module.trade.bot.home.child.hedge.bean.AnnualizedBean;
import com.quavovex.module.trade.bot.home.child.hedge.bean.CoinContractPairListBean;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderDetailBean;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderHistoryListBean;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderInfoBean;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeOrderListBean;
import com.quavovex.module.trade.bot.home.child.hedge.bean.HedgeUsableProfileBean;
import com.quavovex.module.trade.bot.home.child.hedge.bean.PairListWithAnnualizedBean;
import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.frank.www.base_library.utils.GsonUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static request builders for the hedge endpoints; each call parses the reply into a bean and
 * drops replies that ErrorUtils.filterError rejects, so a failed response emits nothing rather
 * than an error.
 */
public class HedgePresenter {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private HedgePresenter() {
    }

    /**
     * 创建对冲单
     */
    public static Observable<BaseErrorBeanV3> createHedgeOrder(String coinPair, String amount,
                                                               String coinSymbol, String triggerPrice, boolean insurance) {
        Map<String, Object> params = new HashMap<>();
        params.put("coinPair", coinPair);
        params.put("amount", amount);
        params.put("coinSymbol", coinSymbol);
        params.put("triggerPrice", triggerPrice);
        // The server takes insurance as an integer flag, 1 or 0, not as a boolean.
        params.put("insurance", insurance ? 1 : 0);
        // Always sent as true; callers have no way to turn it off.
        params.put("force", true);

        return RxHttpV3.strategyPostV3("margin/createOrderWithTrigger", params)
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, BaseErrorBeanV3.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 关闭对冲单
     */
    public static Observable<BaseErrorBeanV3> closeHedgeOrder(String orderId, boolean transform) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Unlike insurance in createHedgeOrder, this flag is sent as a boolean.
        params.put("transform", transform);

        return RxHttpV3.strategyPostV3("margin/closeOrder", params)
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, BaseErrorBeanV3.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 获取合约币对列表
     */
    public static Observable<List<CoinContractPairListBean.ResultBean>> getCoinContractPairList() {

        // Served by the contract query host rather than the strategy host, with no parameters.
        return RxHttpV3.cQueryGetV3("bcValue", new HashMap<>())
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, CoinContractPairListBean.class))
                .filter(ErrorUtils::filterError)
                .map(coinContractPairListBean -> coinContractPairListBean.result);
    }

    /**
     * 获取对冲对列表及年化收益率
     */
    public static Observable<List<PairListWithAnnualizedBean.ResultBean>> getPairListWithAnnualized() {
        return RxHttpV3.strategyGetV3("margin/pairListWithAnnualized", new HashMap<>())
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, PairListWithAnnualizedBean.class))
                .filter(ErrorUtils::filterError)
                .map(pairListWithAnnualizedBean -> pairListWithAnnualizedBean.result);
    }

    /**
     * 获取对冲单详情
     */
    public static Observable<HedgeOrderInfoBean> getHedgeOrderInfo(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        return RxHttpV3.strategyGetV3("margin/orderInfo", params)
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, HedgeOrderInfoBean.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 获取对冲记录——对冲记录详情
     */
    public static Observable<List<HedgeOrderDetailBean.ResultBean.ItemsBean>> orderDetail(String orderId, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("page", page);
        params.put("size", size);

        return RxHttpV3.strategyGetV3("margin/orderDetail", params)
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, HedgeOrderDetailBean.class))
                .filter(ErrorUtils::filterError)
                .map(items -> items.result.items);
    }

    /**
     * 获取对冲记录
     */
    public static Observable<List<HedgeOrderHistoryListBean.ResultBean.ItemsBean>> orderHistoryList(int page, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);

        return RxHttpV3.strategyGetV3("margin/orderHistoryList", params)
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, HedgeOrderHistoryListBean.class))
                .filter(ErrorUtils::filterError)
                .map(items -> items.result.items);
    }

    /**
     * 获取对冲单列表，coinPair 为空时不按币对筛选
     */
    private static Observable<List<HedgeOrderListBean.ResultBean.ItemsBean>> orderList(String coinPair, int page, int size) {
        Map<String, Object> params = new HashMap<>();
        // An empty or null coinPair leaves the key out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(coinPair)) {
            params.put("coinPair", coinPair);
        }
        params.put("page", page);
        params.put("size", size);

        return RxHttpV3.strategyGetV3("margin/orderList", params)
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, HedgeOrderListBean.class))
                .filter(ErrorUtils::filterError)
                .map(items -> items.result.items);
    }


    /**
     * 获取对冲单列表
     */
    public static Observable<List<HedgeOrderListBean.ResultBean.ItemsBean>> orderList( int page, int size) {

        // An empty string means no pair filter, per the check in the private overload.
        return orderList("", page, size);
    }

    /**
     * 获取可提取收益
     */
    public static Observable<HedgeUsableProfileBean> usableProfile(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);

        return RxHttpV3.strategyGetV3("margin/usableProfit", params)
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, HedgeUsableProfileBean.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 提取收益
     */
    public static Observable<BaseErrorBeanV3> withdrawProfile(String orderId, String amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("amount", amount);

        return RxHttpV3.strategyPostV3("margin/withdrawProfit", params)
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, BaseErrorBeanV3.class))
                .filter(ErrorUtils::filterError);
    }

    /**
     * 获取七日年化收益率，请求的 coinPair 为 5{baseSymbol}_{quoteSymbol}
     */
    public static Observable<AnnualizedBean> getAnnualized7Days(String baseSymbol, String quoteSymbol) {
        // Example: baseSymbol BTC and quoteSymbol USDT give "5BTC_USDT".
        String coinPair = String.format("%1$s%2$s_%3$s", "5", baseSymbol, quoteSymbol);
        Map<String, Object> params = new HashMap<>();
        params.put("coinPair", coinPair);

        return RxHttpV3.strategyGetV3("margin/annualizedBySeven", params)
                .map(jsonObject -> GsonUtils.getGson().fromJson(jsonObject, AnnualizedBean.class))
                .filter(ErrorUtils::filterError);
    }
}
