package com.quavovex.www.module_shortcut_buy.ui.quicktrade;

import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Map;

/**
 * Raw endpoint calls on the v2 transfer service; parsing into beans is done in
 * QuickTradePresenter.
 */
public class QuickTradeModel {

    public static Observable<JsonObject> checkUser24hWithdraw() {
        // Takes no parameters; the check applies to the current user.
        return RxHttp.v2Transfer("transfer/checkUser24hWithdraw", Collections.emptyMap());
    }

    public static Observable<JsonObject> getCoinsBalance() {
        return RxHttp.v2Transfer("transfer/coinList", Collections.emptyMap());
    }

    /**
     * Expects the keys coinSymbol and currency, which getTicker in QuickTradePresenter fills in.
     */
    public static Observable<JsonObject> getTicker(Map<String, Object> params) {
        return RxHttp.v2Transfer("quick/coin/ticker", params);
    }

    public static Observable<JsonObject> getQuickCoinList() {
        return RxHttp.v2Transfer("quick/coin/list", Collections.emptyMap());
    }

    /**
     * Parameters come from QuickTradeInfoBean through quickOrderTrade in QuickTradePresenter.
     */
    public static Observable<JsonObject> quickOrderTrade(Map<String, Object> params) {
        return RxHttp.v2Transfer("quick/order/trade", params);
    }

    public static Observable<JsonObject> quickUserPayInfo() {
        return RxHttp.v2Transfer("quick/user/pay_info", Collections.emptyMap());
    }
}
