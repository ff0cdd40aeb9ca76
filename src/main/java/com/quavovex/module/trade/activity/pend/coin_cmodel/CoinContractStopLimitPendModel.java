package com.quavovex.module.trade.activity.pend.coin_cmodel;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.R;
import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.cmodel.ItemDelagateContractCoinStopLimit;
import com.quavovex.module.trade.bean.PendRequestParamBean;
import com.quavovex.module.trade.bean.TradePageBean;
import com.quavovex.www.quavovex_library.mvp.RequestModel;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through coin-margined stop-limit orders; its tag comes from a string resource instead of
 * the caller.
 */
public class CoinContractStopLimitPendModel extends BasePendModel {

    private TradePageBean mTradePageBean = new TradePageBean();


    public CoinContractStopLimitPendModel(Context context) {
        // The value 40 is passed to the base model as its type, alongside 0 and 10 in the sibling
        // models.
        super(context, context.getString(R.string.btr_add_limit), 40);
    }


    private String getPair(String coin, String currency) {
        String ret = "";
        if (!TextUtils.isEmpty(coin) && !TextUtils.isEmpty(currency)) {

            ret = "5" + coin + "_" + currency;
        }
        return ret;
    }

    public RequestModel mRequestModel;
    public ArrayList list = new ArrayList();

    @Override
    public List<BasePendModel.FilterBean> getmFilterList(){
        // The filter list is filled once on first call and reused; its values 3 and 4 match the
        // close-long and close-short codes in the shared list.
        if(CollectionUtils.isEmpty(list)){
            list.add(new FilterBean(BaseApplication.getContext().getString(R.string.bill_type_all),0));
            list.add(new FilterBean(BaseApplication.getContext().getString(R.string.tc_pingduo),3));
            list.add(new FilterBean(BaseApplication.getContext().getString(R.string.tv_c_pingkong),4));
        }
        return list;
    }


    @Override
    public void init(MultiItemTypeAdapter adapter) {

        adapter.addItemViewDelegate(new ItemDelagateContractCoinStopLimit(mContext));

    }

    @Override
    public void onLoadMore(PendRequestParamBean pendRequestParamBean) {
        query(mTradePageBean.getPage() + 1,pendRequestParamBean);
    }


    @Override
    public void refresh(PendRequestParamBean pendRequestParamBean) {
        query(1,pendRequestParamBean);
    }


    public void query(int page,PendRequestParamBean pendRequestParamBean) {

        Map<String, Object> map = new HashMap<>();
        String pair = getPair(pendRequestParamBean.getmCoin(),pendRequestParamBean.getmCurrency());
        map.put("page", page);
        map.put("size", 20);
        map.put("pair", pair);
        // order_side is sent even when 0, matching the plan model.
        map.put("order_side", pendRequestParamBean.getOrderSide());
        map.put("is_hide_cancel", pendRequestParamBean.getHide()?1:0);
        map.put("to_tm", pendRequestParamBean.getCEnd_time());
        map.put("from_tm", pendRequestParamBean.getCBegin_time());
        // Results come back on the main thread; a non-success response and an error both set the
        // fail status.
        NetworkUtils.getRequestService("33060")
                .baseCoinStopLimitContractHistory(map)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSucc()) {
                        mTradePageBean.setPage(response.getResult().getPage());
                        mTradePageBean.setCount(response.getResult().getCount());
                        // Page 1 replaces the list and later pages append, based on the page the
                        // server returned.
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
