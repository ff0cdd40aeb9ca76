package com.quavovex.module.trade.activity.pend.coin_u;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quavovex.module.trade.activity.pend.BasePendModel;
import com.quavovex.module.trade.activity.pend.coin_cmodel.ItemDelagateUContractLimit;
import com.quavovex.module.trade.bean.PendRequestParamBean;
import com.quavovex.module.trade.bean.TradePageBean;
import com.quavovex.module.trade.contract.orders.bean.CoinContractHistoryBean;
import com.quavovex.module.trade.contract.widget.ContractRepositorySharePop;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.model.CommPageBean;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.product.ContractProduct;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Order-history model for U-margined contract orders. It pages through base_u/orderHistory and
 * keeps every loaded page in one TradePageBean.
 */
public class UContractLimitPendModelImp extends BasePendModel {

    public UContractLimitPendModelImp (Context context, String title) {
        super(context, title, 0);
    }

    private String getPair(String coin, String currency) {
        if (!TextUtils.isEmpty(coin) && !TextUtils.isEmpty(currency)) {
            // The pair is only built when both coin and currency are set. For example, coin BTC
            // and currency USDT give "4BTC_USDT".
            return "4".concat(coin).concat("_").concat(currency);
        }
        // An empty pair is sent as-is when either side is missing, so the query is not narrowed by
        // pair.
        return "";
    }

    private TradePageBean mTradePageBean = new TradePageBean<>();

    @Override
    public void init(MultiItemTypeAdapter adapter) {
        adapter.addItemViewDelegate(new ItemDelagateUContractLimit(mContext, itemBean -> {
            // The share popup is created lazily on the first tap and reused afterwards. It casts
            // mContext to Activity, so this model must be built with an Activity context.
            if (sharePopup == null) {
                sharePopup = new ContractRepositorySharePop((Activity) mContext);
                sharePopup.setTextHistory();
            }
            int pairSize = ContractProduct.INSTANCE.getDigits(itemBean.getPair(), 1);
            // The side is shifted down by 2 before it is passed to the popup. Both prices are
            // formatted with the pair's digit count from ContractProduct.
            sharePopup.show(itemBean.getProfit(), itemBean.getPair(), itemBean.getSide() - 2, DataUtils.formatThousandNoZero(itemBean.getPrice_deal(), pairSize, true), DataUtils.formatThousandNoZero(itemBean.getPrice_open(), pairSize, true), itemBean.getProfitRate(), BigDecimalUtils.INSTANCE.getBigDecimalSafe(itemBean.getLeverage()).intValue(), false);
        }));
    }

    private ContractRepositorySharePop sharePopup;

    @Override
    public void onLoadMore(PendRequestParamBean bean) {
        // Load-more asks for the page after the last one the server reported, not a locally
        // counted page.
        query(mTradePageBean.getPage() + 1, bean);
    }

    public void query(int page, PendRequestParamBean bean) {
        Map<String, Object> parms = new HashMap<>();
        String pair = getPair(bean.getmCoin(), bean.getmCurrency());
        parms.put("page", page);
        parms.put("size", 20);
        parms.put("pair", pair);
        parms.put("from_tm", bean.getCBegin_time());
        parms.put("to_tm", bean.getCEnd_time());
        // A side of 0 means no side filter, so the key is left out entirely.
        if (bean.getOrderSide() > 0) {
            parms.put("side", bean.getOrderSide());
        }
        if (bean.getHide()) {
            // When hide is set, only statuses 2, 3 and 4 are requested.
            parms.put("status", new int[]{2, 3, 4});
        }
        RxHttpV3.cQueryPostV3("base_u/orderHistory", parms).map(json -> (BaseModelBeanV3<CommPageBean<CoinContractHistoryBean>>) GsonUtils.getGson().fromJson(json, new TypeToken<BaseModelBeanV3<CommPageBean<CoinContractHistoryBean>>>() {
        }.getType())).filter(bean12 -> {
            boolean res = ErrorUtils.filterError(bean12);
            if (!res) {
                // A server-reported error marks the page status as err and drops the item, so
                // nothing after this filter runs for it.
                mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_err());
            }
            return res;
        }).map(bean1 -> bean1.getResult()).doFinally(() -> {
            // doFinally always hands the page bean to the callback, whether the result was
            // success, err or fail, so the view is refreshed exactly once per query.
            mCallback.callback(mTradePageBean);
        }).subscribe(ress -> {
            mTradePageBean.setPage(ress.getPage());
            mTradePageBean.setCount(ress.getCount());
            // A page above 1 appends. Page 1 or lower clears first, so a refresh replaces the
            // list, and an empty first page leaves it empty.
            if (ress.getPage() > 1) {
                mTradePageBean.getMData().addAll(ress.getItems());
            } else {
                mTradePageBean.getMData().clear();
                if (CollectionUtils.isNotEmpty(ress.getItems())) {
                    mTradePageBean.getMData().addAll(ress.getItems());
                }
            }
            mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_suc());
        }, throwable -> {
            // A transport or parse exception sets fail, which is separate from the err set for
            // server-reported errors.
            mTradePageBean.setStatus(BaseChildFragmengModel.PageBean.Companion.getStatus_fail());
        });
    }

    @Override
    public void refresh(PendRequestParamBean bean) {
        query(1, bean);
    }
}
