package com.quavovex.module.trade.activity.pend.cmodel;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.bean.PendRequestParamBean;
import com.quavovex.module.trade.bean.PlanPendingBean;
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
import java.util.List;
import java.util.Map;

/**
 * Pages through plan (strategy) orders for the "4"-prefixed pair family; one TradePageBean holds
 * the accumulated list across refresh and load-more.
 */
public class ContractPlanPendModel extends BasePendModel {


    private  TradePageBean mTradePageBean = new TradePageBean();

    public ContractPlanPendModel(Context context, String tag) {
        super(context, tag, 10);
    }

    /**
     * Empty result means no pair filter; both coin and currency must be non-empty, e.g. "BTC" and
     * "USDT" give "4BTC_USDT".
     */
    private String getPair(String coin, String currency) {
        String ret = "";
        if (!TextUtils.isEmpty(coin) && !TextUtils.isEmpty(currency)) {
            ret = "4" + coin + "_" + currency;
        }
        return ret;
    }

    public RequestModel mRequestModel;

    @Override
    public void init(MultiItemTypeAdapter adapter) {
        adapter.addItemViewDelegate(new ItemDelagateContractPlan(mContext));
    }

    @Override
    public void onLoadMore(PendRequestParamBean pendRequestParamBean) {
        // The next page is derived from the page number the server last returned, not from a local
        // counter, so a failed request leaves it unchanged.
        query(mTradePageBean.getPage() + 1,
                pendRequestParamBean.getHide(),
                pendRequestParamBean.getOrderSide(), pendRequestParamBean.getmCoin(), pendRequestParamBean.getmCurrency(),
                pendRequestParamBean.getmAccountType());
    }

    @Override
    public void refresh(PendRequestParamBean pendRequestParamBean) {
        query(1, pendRequestParamBean.getHide(),
                pendRequestParamBean.getOrderSide(), pendRequestParamBean.getmCoin(), pendRequestParamBean.getmCurrency(),
                pendRequestParamBean.getmAccountType());
    }


    /**
     * hide and accountType are accepted but never added to the request map; orderSide is sent
     * under the "status" key.
     */
    public void query(int page, Boolean hide, int orderSide, String coin, String currency, int accountType) {

        Map<String, Object> map = new HashMap<>();
        String pair = getPair(coin, currency);
        map.put("page", page);
        // Page size is fixed at 20 for every model in this package.
        map.put("size", 20);
        map.put("pair", pair);

        map.put("status", orderSide);

        // The RequestModel is built once and reused, so its callbacks always write into the same
        // mTradePageBean.
        if (mRequestModel == null) {
            (mRequestModel = new RequestModel<JsonObject, List<PlanPendingBean.ResultBean.ItemsBean>>(bindLifecycle() ,  "33060") {
                @Override
                public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestParms) {
                    return iRequestInterface.cstrategy(requestParms.build());
                }


                @Override
                public boolean onFail(BaseModelBean.Error error) {
                    mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_fail());
                    mCallback.callback(mTradePageBean);
                    return true;
                }

                @Override
                public void onSuc(List<PlanPendingBean.ResultBean.ItemsBean> itemsBeans) {
                    // Page 1 replaces the list and later pages append, so a refresh resets
                    // whatever load-more had gathered.
                    if (mTradePageBean.getPage() > 1) {
                        mTradePageBean.getMData().addAll(itemsBeans);
                    } else {
                        mTradePageBean.setMData(itemsBeans);
                    }
                    mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_suc());
                    mCallback.callback(mTradePageBean);

                }

                @Override
                public List<PlanPendingBean.ResultBean.ItemsBean> process(JsonObject r) {
                    PlanPendingBean planPendingBean = gson.fromJson(r, PlanPendingBean.class);
                    PlanPendingBean.ResultBean result = planPendingBean.getResult();
                    // Page and count are stored here, before onSuc runs, so the append-or-replace
                    // check in onSuc sees the server's page number.
                    mTradePageBean.setPage(result.getPage());
                    mTradePageBean.setCount(result.getCount());
                    return result.getItems();
                }
            }).setmContext(mContext);
        }
        mRequestModel.request("plan/query", map);


    }


    @Override
    public boolean isShowHideSwich() {
        return false;
    }
}
