package com.quavovex.www.quavovex_library.component;

/**
 * Module class names and service keys. Each key must match the string under which its module
 * registers with ARouter.
 */
public interface QuavovexIUIRouter {
    String MODULE_QUAVOVEX_ACCOUNT = "com.quavovex.www.module_quavovex_account.applike.QuavovexAccountLike";
    String QUAVOVEX_ACCOUNT_SERVICE = "QUAVOVEX_ACCOUNT_SERVICE";


    String MODULE_QUAVOVEX_APP = "com.quavovex.www.quavovex.applike.QuavovexAppLike";
    String QUAVOVEX_APP_SERVICE = "QUAVOVEX_APP_SERVICE";

    String MODULE_QUAVOVEX_FUND = "com.quavovex.module.fund.applike.QuavovexFundLike";
    String QUAVOVEX_FUND_SERVICE = "QUAVOVEX_FUND_SERVICE";

    String MODULE_QUAVOVEX_MARKET = "com.quavovex.www.module_quavovex_market.applike.QuavovexMarketLike";
    String QUAVOVEX_MARKET_SERVICE = "QUAVOVEX_MARKET_SERVICE";

    String MODULE_QUAVOVEX_TRADE = "com.quavovex.module.trade.applike.QuavovexTradeLike";
    String QUAVOVEX_TRADE_SERVICE = "QUAVOVEX_TRADE_SERVICE";

    /**
     * Kline uses KlineLikeImp rather than the Like suffix the other modules use.
     */
    String MODULE_KLINE = "com.quavovex.www.module_kline.applike.KlineLikeImp";
    String KLINE_SERVICE = "KLINE_SERVICE";
    /**
     * The key value SHORTCUT_BUY has no _SERVICE suffix, unlike the other keys.
     */
    String MODULE_SHORTCUT_BUY = "com.quavovex.www.module_shortcut_buy.applike.ShortCutBuyLike";
    String SHORTCUT_BUY_SERVICE = "SHORTCUT_BUY";
}
