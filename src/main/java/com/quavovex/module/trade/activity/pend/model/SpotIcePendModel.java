package com.quavovex.module.trade.activity.pend.model;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.bean.BergPendBean;
import com.quavovex.module.trade.bean.PendRequestParamBean;
import com.quavovex.module.trade.bean.TradePageBean;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.network.IRequestInterface;
import com.quavovex.www.quavovex_library.network.RequestParms;
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel;
import com.google.gson.JsonObject;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 策略委托
 */
public class SpotIcePendModel extends BasePendModel {
    /**
     * Model for batch (ice) strategy orders. It uses base type 20.
     */
    public SpotIcePendModel(Context context, String title) {
        super(context, title, 20);
    }

    @Override
    public void init(MultiItemTypeAdapter adapter) {
        adapter.addItemViewDelegate(new ItemDelagateTokenIce(mContext));
    }

    @Override
    public void onLoadMore(PendRequestParamBean bean) {
        // Load-more requests the page after the last one the server reported.
        query(mTradePageBean.getPage() + 1, bean);
    }

    private TradePageBean mTradePageBean = new TradePageBean<>();

    public void query(int page, PendRequestParamBean bean) {
        Map<String, Object> parms = new HashMap<>();
        // Hide is sent as 1 or 0. history 1 and strategy_type 1 are fixed.
        parms.put("hide_cancel", bean.getHide() ? 1 : 0);
        parms.put("history", 1);
        parms.put("begin_time", bean.getBegin_time());
        parms.put("end_time", bean.getEnd_time());
        parms.put("page", page);
        parms.put("size", 20);
        // An empty coin or currency is sent as "", meaning no filter on that side.
        parms.put("coin_symbol", TextUtils.isEmpty(bean.getmCoin()) ? "" : bean.getmCoin());
        parms.put("currency_symbol", TextUtils.isEmpty(bean.getmCurrency()) ? "" : bean.getmCurrency());
        parms.put("account_type", bean.getmAccountType());
        parms.put("order_side", bean.getOrderSide());
        // order_type and finish_flag are always sent empty.
        parms.put("order_type", "");
        parms.put("finish_flag", "");
        parms.put("strategy_type", 1);

        // The request model is built once and keeps its callbacks. Later queries reuse it with new
        // parameters.
        if (mRequestModel == null) {
            (mRequestModel = new RequestModel<JsonObject, BergPendBean.ResultBeanX.ResultBean>(bindLifecycle(), "33036") {
                @Override
                public Observable<JsonObject> call(IRequestInterface mRequestInterface, RequestParms parms) {
                    return mRequestInterface.strategy(parms.build());
                }

                @Override
                public boolean onFail(BaseModelBean.Error error) {
                    mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_fail());
                    mCallback.callback(mTradePageBean);
                    // Returning true here means the failure counts as handled once the status is
                    // set to fail and the callback has run.
                    return true;
                }

                @Override
                public void onSuc(BergPendBean.ResultBeanX.ResultBean result) {
                    mTradePageBean.setPage(result.getPage());
                    mTradePageBean.setCount(result.getCount());
                    // A page above 1 appends. Page 1 replaces the list with the server's list
                    // itself.
                    if (result.getPage() > 1) {
                        mTradePageBean.getMData().addAll(result.getItems());
                    } else {
                        mTradePageBean.setMData(result.getItems());
                    }
                    mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_suc());
                    mCallback.callback(mTradePageBean);
                }

                @Override
                public BergPendBean.ResultBeanX.ResultBean process(JsonObject result) {
                    // The wrapper is parsed as ResultBeanX, and only its inner result is kept.
                    return gson.fromJson(result, BergPendBean.ResultBeanX.class).getResult();
                }
            }).setmContext(mContext);
        }
        mRequestModel.request("strategy/getStrategyTrade", parms);
    }

    public RequestModel mRequestModel;

    @Override
    public void refresh(PendRequestParamBean bean) {
        query(1, bean);
    }
}
