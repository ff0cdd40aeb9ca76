package com.quavovex.www.quavovex_library.component;

import android.content.Context;

import com.quavovex.www.quavovex_library.component.quavovex_account.QuavovexAccountService;
import com.quavovex.www.quavovex_library.component.quavovex_account.EmptyQuavovexAccountService;
import com.quavovex.www.quavovex_library.component.quavovex_app.QuavovexAppService;
import com.quavovex.www.quavovex_library.component.quavovex_fund.QuavovexFundService;
import com.quavovex.www.quavovex_library.component.quavovex_fund.EmptyQuavovexFundService;
import com.quavovex.www.quavovex_library.component.quavovex_market.QuavovexMarketService;
import com.quavovex.www.quavovex_library.component.quavovex_market.EmptyQuavovexMarketService;
import com.quavovex.www.quavovex_library.component.bibox_trade.QuavovexTradeService;
import com.quavovex.www.quavovex_library.component.bibox_trade.EmptyQuavovexTradeService;
import com.quavovex.www.quavovex_library.component.kline.EmptyKLineService;
import com.quavovex.www.quavovex_library.component.kline.KlineService;
import com.quavovex.www.quavovex_library.component.shortcut_buy.EmptyShortcutService;
import com.quavovex.www.quavovex_library.component.shortcut_buy.ShortcutBuyService;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.component.router.ARouter;
import com.frank.www.base_library.toast.ToastUtils;

/**
 * Looks up module services by key and never returns null: an unregistered service is replaced by
 * an empty fallback.
 */
public class QuavovexRouter {

    public static QuavovexAccountService getQuavovexAccount() {
        // The cast assumes whatever is registered under this key implements QuavovexAccountService;
        // anything else throws ClassCastException.
        QuavovexAccountService quavovexAccountService = (QuavovexAccountService) ARouter.getInstance().getService(QuavovexIUIRouter.QUAVOVEX_ACCOUNT_SERVICE);
        if (quavovexAccountService == null) {
            // A new fallback instance is created on every call while the module is absent.
            return new EmptyQuavovexAccountService();

        }
        return quavovexAccountService;
    }

    public static QuavovexAppService getQuavovexAppServe() {
        QuavovexAppService serve = (QuavovexAppService) ARouter.getInstance().getService(QuavovexIUIRouter.QUAVOVEX_APP_SERVICE);
        if (serve == null) {
            // There is no empty class for this service, so an inline stub stands in. Apart from
            // isInHomePage, every method does nothing beyond showing a toast.
            serve = new QuavovexAppService() {
                @Override
                public void startMainActivityAndOpenNewsDialog(Context context,int news_cmd) {
                    // Null context returns quietly; the toast itself uses the application context.
                    if (context == null) {
                        return;
                    }
                    ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService");
                }

                @Override
                public void startMainActivity(Context context) {
                    if (context == null) {
                        return;
                    }
                    ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService");
                }

                @Override
                public void startCoinPairListForResult(Context context, String type, int coinType, int what) {
                    if (context == null) {
                        return;
                    }
                    ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService");
                }

                @Override
                public void startStartPageActivity(Context context) {
                    // Unlike the other methods, this one shows the toast even when context is
                    // null.
                    ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService");
                }

                @Override
                public void restartApp(Context context) {
                    if (context == null) {
                        return;
                    }
                    ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService");
                }

                @Override
                public boolean isInHomePage() {
                    // Returns false, so callers act as if the home page is not showing.
                    ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService");
                    return false;
                }

                @Override
                public void startMainActivity(Context activity, boolean needJump) {
                    if (activity == null) {
                        return;
                    }
                    ToastUtils.showShort(BaseApplication.getContext(), "没有添加BiboxAppService");
                }
            };
        }
        return serve;
    }

    /**
     * 获取Bibox Module Fund 接口
     */
    public static QuavovexFundService getQuavovexFundService() {
        // The same lookup-or-fallback pattern is used for each of the services below.
        QuavovexFundService service = (QuavovexFundService) ARouter.getInstance().getService(QuavovexIUIRouter.QUAVOVEX_FUND_SERVICE);
        if (service == null) {
            service = new EmptyQuavovexFundService();
        }
        return service;
    }

    public static QuavovexMarketService getQuavovexMarketService() {
        QuavovexMarketService service = (QuavovexMarketService) ARouter.getInstance().getService(QuavovexIUIRouter.QUAVOVEX_MARKET_SERVICE);
        if (service == null) {
            service = new EmptyQuavovexMarketService();
        }
        return service;
    }

    public static QuavovexTradeService getQuavovexTradeService() {
        QuavovexTradeService service = (QuavovexTradeService) ARouter.getInstance().getService(QuavovexIUIRouter.QUAVOVEX_TRADE_SERVICE);
        if (service == null) {
            service = new EmptyQuavovexTradeService();
        }
        return service;
    }

    public static KlineService getKlineService() {
        KlineService service = (KlineService) ARouter.getInstance().getService(QuavovexIUIRouter.KLINE_SERVICE);
        if (service == null) {
            service = new EmptyKLineService();
        }
        return service;
    }

    public static ShortcutBuyService getShortcutBuyService() {
        ShortcutBuyService service = (ShortcutBuyService) ARouter.getInstance().getService(QuavovexIUIRouter.SHORTCUT_BUY_SERVICE);
        if (service == null) {
            service = new EmptyShortcutService();
        }
        return service;
    }
}
