package com.quavovex.module.trade.activity.pend.coin_cmodel;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.cmodel.ItemDelagateContractCoinPlan;
import com.quavovex.module.trade.bean.PendRequestParamBean;
import com.quavovex.module.trade.bean.TradePageBean;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through coin-margined plan orders using the plain RxJava service instead of a
 * RequestModel.
 */
public class CoinContractPlanPendModel extends BasePendModel {


    private TradePageBean mTradePageBean = new TradePageBean();
    public RequestModel mRequestModel;

    public CoinContractPlanPendModel(Context context, String tag , List<FilterBean> list) {
        super(context, tag, 10);
        setFilterList(list);
    }

    /**
     * Same "5" prefix format as the other coin-contract models; either part empty yields "" for
     * all pairs.
     */
    private String getPair(String coin, String currency) {
        String ret = "";
        if (!TextUtils.isEmpty(coin) && !TextUtils.isEmpty(currency)) {

            ret = "5" + coin + "_" + currency;
        }
        return ret;
    }




    @Override
    public void init(MultiItemTypeAdapter adapter) {
        adapter.addItemViewDelegate(new ItemDelagateContractCoinPlan(mContext));
    }

    @Override
    public void onLoadMore(PendRequestParamBean pendRequestParamBean) {
        query(mTradePageBean.getPage() + 1,pendRequestParamBean);
    }

    @Override
    public void refresh(PendRequestParamBean pendRequestParamBean) {
        query(1,pendRequestParamBean);
    }


    public void query(int page, PendRequestParamBean pendRequestParamBean) {

        Map<String, Object> map = new HashMap<>();
        String pair = getPair(pendRequestParamBean.getmCoin(),pendRequestParamBean.getmCurrency());
        map.put("page", page);
        map.put("size", 20);
        map.put("pair", pair);
        // Unlike the limit model, order_side is always sent, including 0.
        map.put("order_side", pendRequestParamBean.getOrderSide());
        // The hide flag is sent as 1 or 0 under is_hide_cancel.
        map.put("is_hide_cancel", pendRequestParamBean.getHide()?1:0);
        map.put("to_tm", pendRequestParamBean.getCEnd_time());
        map.put("from_tm", pendRequestParamBean.getCBegin_time());

        // Work runs on the shared executor and results are delivered on the main thread, so
        // callbacks may touch views.
        NetworkUtils.getRequestService("33060")
                .baseCoinPlanContractHistory(map)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A response that arrives but is not marked success is reported as a failure,
                    // the same as a thrown error.
                    if (response.isSucc()) {
                        mTradePageBean.setPage(response.getResult().getPage());
                        mTradePageBean.setCount(response.getResult().getCount());
                        // The page stored just above decides whether items replace the list (page
                        // 1) or are appended.
                        if (mTradePageBean.getPage() > 1) {
                            mTradePageBean.getMData().addAll(response.getResult().getItems());
                        } else {
                            mTradePageBean.setMData(response.getResult().getItems());
                        }
                        mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_suc());
                        mCallback.callback(mTradePageBean);
                    }else{
                        mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_fail());
                        mCallback.callback(mTradePageBean);
                    }
                }, throwable -> {
                    mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_fail());
                    mCallback.callback(mTradePageBean);
                });

    }


    @Override
    public boolean isShowHideSwich() {
        return false;
    }
}
