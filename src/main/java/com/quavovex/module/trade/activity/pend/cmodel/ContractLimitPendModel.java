/*
 * Loads paged pending-order history for a contract market and hands a shared page bean to
 * mCallback. refresh asks for page 1 and onLoadMore asks for the stored page plus one, and both go
 * through query, which builds the request parameters. The first query creates one lifecycle-bound
 * request model that every later query reuses. Success replaces the item list on page 1 and
 * appends it on later pages, so the bean builds up the full list across loads.
 */
package com.quavovex.module.trade.activity.pend.cmodel;

import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.bean.PendRequestParamBean;
import com.quavovex.module.trade.bean.TradePageBean;
import com.quavovex.module.trade.contract.orders.bean.ContractHistoryBean;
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

public class ContractLimitPendModel extends BasePendModel {

    /**
     * The same instance goes to mCallback on every success and failure, so listeners see a list
     * that grows in place rather than a new copy each time.
     */
    private TradePageBean<ContractHistoryBean.ResultBeanX.ResultBean.ItemsBean> mTradePageBean;
    /**
     * Created once, on the first query, with the lifecycle from bindLifecycle at that moment, and
     * reused afterwards.
     */
    public RequestModel mRequestModel;

    public ContractLimitPendModel(Context context, String market) {
        super(context, market, 0);
        mTradePageBean = new TradePageBean<>();
    }

    /**
     * When either symbol is empty the pair is an empty string. Otherwise "BTC" and "USDT" become
     * "4BTC_USDT".
     */
    private String getPair(String coinSymbol, String currencySymbol) {
        if (TextUtils.isEmpty(coinSymbol) || TextUtils.isEmpty(currencySymbol)) {
            return "";
        }
        return "4" + coinSymbol + "_" + currencySymbol;
    }

    @Override
    public void init(MultiItemTypeAdapter mAdapter) {
        mAdapter.addItemViewDelegate(new ItemDelagateContractLimit(mContext));
    }

    @Override
    public void onLoadMore(PendRequestParamBean pendRequestParamBean) {
        // The next page comes from the page number the server last returned. Example: after a
        // response for page 2, load-more asks for page 3.
        query(mTradePageBean.getPage() + 1, pendRequestParamBean.getHide(), pendRequestParamBean.getOrderSide(),
                pendRequestParamBean.getmCoin(), pendRequestParamBean.getmCurrency(), pendRequestParamBean.getmAccountType());
    }

    public void query(int page, Boolean hide, Integer orderSide, String mCoinSymbol, final String mCurrencySymbol, int AccountType) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Pages are fixed at 20 items.
        map.put("size", 20);
        String pair = getPair(mCoinSymbol, mCurrencySymbol);
        map.put("pair", pair);
        if (hide) {
            map.put("hide_cancel", 1);
        } else {
            map.put("hide_cancel", 0);
        }

        // A null side is sent as an empty string instead of leaving the key out.
        map.put("order_side", orderSide == null ? "" : orderSide);
        if (mRequestModel == null) {
            (mRequestModel = new RequestModel<JsonObject, ContractHistoryBean.ResultBeanX.ResultBean>(bindLifecycle(), "33050") {
                @Override
                public Observable<JsonObject> call(IRequestInterface iRequestInterface, RequestParms requestParms) {
                    return iRequestInterface.cquery(requestParms.build());
                }

                @Override
                public boolean onFail(BaseModelBean.Error o) {

                    mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_fail());
                    ContractLimitPendModel.this.mCallback.callback(mTradePageBean);
                    // Returning true reports the failure as handled after the page bean has been
                    // marked failed and sent to the callback.
                    return true;
                }

                @Override
                public void onSuc(ContractHistoryBean.ResultBeanX.ResultBean result) {

                    mTradePageBean.setPage(result.getPage());
                    mTradePageBean.setCount(result.getCount());
                    // Any page above 1 appends to the current list and page 1 replaces it. If a
                    // load-more reply arrives after a refresh, its items are still appended to the
                    // refreshed list.
                    if (result.getPage() > 1) {
                        mTradePageBean.getMData().addAll(result.getItems());
                    } else {
                        mTradePageBean.setMData(result.getItems());
                    }
                    mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_suc());
                    ContractLimitPendModel.this.mCallback.callback(mTradePageBean);
                }

                @Override
                public ContractHistoryBean.ResultBeanX.ResultBean process(JsonObject o) {
                    // The response is parsed as the outer wrapper and unwrapped one level, so
                    // onSuc receives the inner result holding page, count and items.
                    return gson.fromJson(o, ContractHistoryBean.ResultBeanX.class).getResult();
                }
            }).setmContext(mContext);
        }
        mRequestModel.request("query/orderPendingHistory", map);
    }

    @Override
    public void refresh(PendRequestParamBean pendRequestParamBean) {
        // Always restarts at page 1, so the reply replaces the accumulated list.
        query(1, pendRequestParamBean.getHide(), pendRequestParamBean.getOrderSide(), pendRequestParamBean.getmCoin(),
                pendRequestParamBean.getmCurrency(), pendRequestParamBean.getmAccountType());
    }
}
