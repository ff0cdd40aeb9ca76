package com.quavovex.www.module_shortcut_buy.ui.quicktrade;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.model.EmptyBean;
import com.quavovex.www.quavovex_library.model.FundsCoinListBean;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.ChatOrderDetailBean;
import com.quavovex.www.module_shortcut_buy.ui.fenvania.chat.QuickReplyBean;
import com.frank.www.base_library.utils.GsonUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns raw JSON into beans. Only secondVerify, getChatQuickReply, getOrderDetail and
 * quickUserPayInfo filter out error responses; the rest pass them on for callers to check.
 */
public class QuickTradePresenter {

    public static Observable<EmptyBean> checkUser24hWithdraw() {
        return QuickTradeModel.checkUser24hWithdraw()
                .map(json -> new Gson().fromJson(json, EmptyBean.class));
    }

    /**
     * Parsed as FundsCoinListBean although declared as V2 result beans, and unwraps the first
     * entry without checks, so an empty result list fails with IndexOutOfBoundsException.
     */
    public static Observable<List<FundsCoinListBeanV2.ResultBean>> getCoinsBalance() {
        return QuickTradeModel.getCoinsBalance()
                .map(json -> new Gson().fromJson(json, FundsCoinListBean.class))
                .map(fundsCoinListBean -> fundsCoinListBean.getResult().get(0).getResult());
    }

    public static Observable<QuickTickerBean> getTicker(String coinSymbol, String currency) {
        Map<String, Object> params = new HashMap<>();
        params.put("coinSymbol", coinSymbol);
        params.put("currency", currency);
        return QuickTradeModel.getTicker(params)
                .map(json -> new Gson().fromJson(json, QuickTickerBean.class));
    }

    public static Observable<CoinListBean> getQuickCoinList() {
        return QuickTradeModel.getQuickCoinList()
                .map(json -> new Gson().fromJson(json, CoinListBean.class));
    }

    public static Observable<QuickOrderBean> quickOrderTrade(QuickTradeInfoBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("coinSymbol", bean.coinSymbol);
        params.put("currencySymbol", bean.currencySymbol);
        params.put("coinAmount", bean.coinAmount);
        params.put("orderType", bean.orderType);
        params.put("priceType", bean.priceType);
        params.put("total", bean.total);
        params.put("paymentFlag", bean.paymentFlag);
        // The password goes into the request only when the user entered one, so trades that need
        // no password send no tradePwd key.
        if (!TextUtils.isEmpty(bean.tradePwd))
            params.put("tradePwd", bean.tradePwd);
        return QuickTradeModel.quickOrderTrade(params)
                .map(json -> new Gson().fromJson(json, QuickOrderBean.class));
    }

    /**
     * Errors are filtered out before unwrapping, so a failed call emits nothing rather than
     * throwing, while a successful but empty list still fails on get(0).
     */
    public static Observable<SecondVerifyBean.ResultBeanX.ResultBean> secondVerify() {
        // Uses the v1 user service, unlike the transfer calls, and the path spelling must stay as
        // the server expects.
        return RxHttp.v1User("user/needSecondVarifiy", Collections.emptyMap())
                .map(json -> new Gson().fromJson(json, SecondVerifyBean.class))
                .filter(ErrorUtils::filterError)
                .map(t -> t.result.get(0).result);
    }

    /**
     * Uses the shared Gson from GsonUtils rather than a new instance, so its settings apply to
     * chat beans.
     */
    public static Observable<QuickReplyBean.ResultBeanX.ResultBean> getChatQuickReply() {
        return RxHttp.v2Transfer("quick/user/chat/reply", Collections.emptyMap())
                .map(json -> GsonUtils.getGson().fromJson(json, QuickReplyBean.class))
                .filter(ErrorUtils::filterError)
                .map(t -> t.result.get(0).result);
    }

    /**
     * Looks up one order by serialId; error responses are dropped before the first entry is
     * unwrapped.
     */
    public static Observable<ChatOrderDetailBean.ResultBeanX.ResultBean> getOrderDetail(String serialId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serialId", serialId);

        return RxHttp.v2Transfer("quick/order/detail", params)
                .map(json -> GsonUtils.getGson().fromJson(json, ChatOrderDetailBean.class))
                .filter(ErrorUtils::filterError)
                .map(t -> t.result.get(0).result);
    }

    /**
     * Hands back the whole bean, so callers unwrap the result list themselves.
     */
    public static Observable<UserPayInfoBean> quickUserPayInfo() {
        return QuickTradeModel.quickUserPayInfo()
                .map(json -> new Gson().fromJson(json, UserPayInfoBean.class))
                .filter(ErrorUtils::filterError);
    }
}
