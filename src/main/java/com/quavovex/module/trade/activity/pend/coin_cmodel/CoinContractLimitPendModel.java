package com.quavovex.module.trade.activity.pend.coin_cmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.bean.PendRequestParamBean;
import com.quavovex.module.trade.bean.TradePageBean;
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryBean;
import com.quavovex.module.trade.contract.widget.ContractRepositorySharePop;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1;
import com.quavovex.www.quavovex_library.model.CommPageBean;
import com.quavovex.www.quavovex_library.network.NetCallbackSimple;
import com.quavovex.www.quavovex_library.network.net.NetConfigKt;
import com.quavovex.www.quavovex_library.product.ContractCoinProduct;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel;
import com.frank.www.base_library.net.BaseRequestModel;
import com.frank.www.base_library.net.bean.ResponseError;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through coin-margined contract order history; tapping a row opens a share popup for that
 * order.
 */
public class CoinContractLimitPendModel extends BasePendModel {

    public BaseRequestModel requestModel;

    private  TradePageBean mTradePageBean = new TradePageBean();

    public CoinContractLimitPendModel(Context context, String tag,List<FilterBean> list) {
        super(context, tag, 0);
        setFilterList(list);
    }
    /**
     * Uses the "5" prefix, e.g. "BTC" and "USD" give "5BTC_USD"; if either part is empty the pair
     * is "", meaning all pairs.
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
        adapter.addItemViewDelegate(new ItemDelagateCoinContractLimit(mContext, model -> {
            // The popup is created lazily on first tap and reused afterwards; mContext must be an
            // Activity or the cast fails.
            if(sharePopup==null){
                sharePopup = new ContractRepositorySharePop((Activity) mContext);
                sharePopup.setTextHistory();
            }


            ContractCoinProduct product = ContractCoinProduct.INSTANCE;

            // Prices are formatted with the digit count the product table gives for this pair, so
            // open and deal prices share one precision.
            int digit = product.getDigits(model.getPair(),1);
            sharePopup.show(model.getProfit(),
                    model.getPair(),model.getSide()-2,
                    DataUtils.formatThousandNoZero(model.getPrice_deal(),digit,true),
                    DataUtils.formatThousandNoZero(model.getPrice_open(),digit,true),
                    model.getProfitRate(),
                    BigDecimalUtils.INSTANCE.getBigDecimalSafe(model.getLeverage()).intValue(),
                    false
            );
        }));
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
        map.put("from_tm", pendRequestParamBean.getCBegin_time());
        map.put("to_tm", pendRequestParamBean.getCEnd_time());
        // A side of 0 means "all types" in the filter list and is left out of the request.
        if (pendRequestParamBean.getOrderSide() > 0) {
            map.put("side", pendRequestParamBean.getOrderSide());
        }
        // With hide on, only statuses 2, 3 and 4 are requested, sent as an int array.
        if(pendRequestParamBean.getHide()){
            int[] status = new int[]{2,3,4};
            map.put("status",status);
        }



        // The request model and its response type are built once on first query and reused for
        // later pages.
        if(requestModel==null){
            Type bean = new TypeToken<CommPageBean<CoinContractHistoryBean>>() {
            }.getType();
            requestModel =NetConfigKt.getGetCoinContractOrderHistory().build(mContext,  bean);
        }
        requestModel.request(map, new NetCallbackSimple<CommPageBean<CoinContractHistoryBean>>() {
            @Override
            public boolean onFail(ResponseError responseError) {
                mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_fail());
                mCallback.callback(mTradePageBean);
                return true;
            }

            @Override
            public void onSuc(BaseModelBeanV1.ResultBeanX<CommPageBean<CoinContractHistoryBean>> resultBeanX) {
                CommPageBean<CoinContractHistoryBean> response = resultBeanX.getResult();
                // The page is stored from the response before the check below, so the server's
                // page decides whether the list is replaced or appended.
                mTradePageBean.setPage(response.getPage());
                mTradePageBean.setCount(response.getCount());
                if (mTradePageBean.getPage() > 1) {
                    mTradePageBean.getMData().addAll(response.getItems());
                } else {
                    mTradePageBean.setMData(response.getItems());
                }
                mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_suc());
                mCallback.callback(mTradePageBean);
            }


            // No lifecycle binding is supplied, so the request is not tied to the screen's
            // lifecycle.
            @Override
            public LifecycleTransformer bindLifecycle() {
                return null;
            }
        });




    }


    private ContractRepositorySharePop sharePopup;


}
