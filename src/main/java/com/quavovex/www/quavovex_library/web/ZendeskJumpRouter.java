package com.quavovex.www.quavovex_library.web;

import android.app.Activity;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.toast.ToastUtils;

/**
 * Maps links opened from help-center web pages to native screens. route returns true only when it
 * opened a screen or started login on the user's behalf; false tells the caller to load the URL
 * normally.
 */
public class ZendeskJumpRouter {

    /**
     * Holds at most one pending navigation for after login. A later route call that also needs
     * login replaces it, so only the last requested screen opens.
     */
    private static BaseCallback<Object> sAfterLoginRouteEvent;

    public static boolean route(final String url, final Activity activity) {
        // Empty strings and non-http schemes are never routed. Both "http" and "https" pass this
        // prefix check.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return false;
        }

        try {
            // Each path is matched in three forms: at the very end, before a query string, or with
            // a trailing slash. A longer path such as "/finance/investment/x" matches none of
            // these and falls through.
            if (url.endsWith("/finance/investment") || url.contains("/finance/investment?") || url.endsWith("/finance/investment/")) {
                QuavovexRouter.getQuavovexFundService().startSydaVan(activity, 0);
                return true;
            } else if (url.endsWith("/exchange/margin") || url.contains("/exchange/margin?") || url.endsWith("/exchange/margin/")) {
                // Most destinations need professional mode. In simple mode the user sees a toast
                // and the link is reported as not handled.
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                TradeEnumType.AccountType accountType = TradeEnumType.AccountType.MARGIN;
                TradeUtils.toTrade(ShenCeUtils.TrackPage.H5_PAGE, activity, accountType, TradeUtils.getSelectPair(activity, accountType), true);

                return true;
            } else if (url.endsWith("/exchange/basic") || url.contains("/exchange/basic?") || url.endsWith("/exchange/basic/")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                TradeEnumType.AccountType accountType = TradeEnumType.AccountType.TOKEN;
                TradeUtils.toTrade(ShenCeUtils.TrackPage.H5_PAGE, activity, accountType, TradeUtils.getSelectPair(activity, accountType), true);
                return true;
            } else if (url.contains("/exchange/basic/")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                TradeEnumType.AccountType accountType = TradeEnumType.AccountType.TOKEN;
                // Takes the text after the marker, for example "btc_usdt" from
                // ".../exchange/basic/btc_usdt". If the marker ends the URL, split drops the empty
                // tail, index 1 throws, and the catch below returns false.
                String uri = url.split("/exchange/basic/")[1];
                String pair = findPair(uri);
                if (!TextUtils.isEmpty(pair)) {
                    // Web URLs join pair parts with "_" and the trade screen expects "/", so
                    // "btc_usdt" becomes "btc/usdt".
                    pair = pair.replace("_", "/");
                    TradeUtils.toTrade(ShenCeUtils.TrackPage.H5_PAGE, activity, accountType, pair, true);
                    return true;
                }
            } else if (url.endsWith("/exchange") || url.contains("/exchange?") || url.endsWith("/exchange/")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                TradeUtils.goToMainAndSwitchPage(activity, 1);
                return true;
            } else if (url.endsWith("/account/wallet/deposit") || url.contains("/account/wallet/deposit?") || url.endsWith("/account/wallet/deposit/")) {
                BaseCallback<Object> callback = new BaseCallback<Object>() {
                    @Override
                    public void callback(Object result) {
                        QuavovexRouter.getQuavovexFundService().startDorleRioActivity(activity, 1231, null);
                    }
                };
                // Logged-in users go straight to the screen. Otherwise the callback is parked and
                // login starts, and handleAfterLoginRouteEvent runs it later. Returning true stops
                // the web view from loading the page meanwhile.
                if (AccountManager.getInstance().isLogin()) {
                    callback.callback(null);
                } else {
                    sAfterLoginRouteEvent = callback;
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                }
                return true;
            } else if (url.endsWith("/account/center/reward-center") || url.contains("/account/center/reward-center?") || url.endsWith("/account/center/reward-center/")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                BaseCallback<Object> callback = new BaseCallback<Object>() {
                    @Override
                    public void callback(Object result) {
                        QuavovexRouter.getQuavovexAccount().startRewardCentersActivity(activity, 0);
                    }
                };
                if (AccountManager.getInstance().isLogin()) {
                    callback.callback(null);
                } else {
                    sAfterLoginRouteEvent = callback;
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                }
                return true;
            } else if (url.contains("/v2/strategy_bot?id=wg")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                BaseCallback<Object> callback = new BaseCallback<Object>() {
                    @Override
                    public void callback(Object result) {
                        QuavovexRouter.getQuavovexTradeService().startActivity(activity, 1);
                    }
                };
                if (AccountManager.getInstance().isLogin()) {
                    callback.callback(null);
                } else {
                    sAfterLoginRouteEvent = callback;
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                }
                return true;
            } else if (url.contains("/v2/strategy_bot?id=dt")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                BaseCallback<Object> callback = new BaseCallback<Object>() {
                    @Override
                    public void callback(Object result) {
                        QuavovexRouter.getQuavovexTradeService().startActivity(activity, 2);
                    }
                };
                if (AccountManager.getInstance().isLogin()) {
                    callback.callback(null);
                } else {
                    sAfterLoginRouteEvent = callback;
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                }
                return true;
            } else if (url.contains("/v2/strategy_bot?id=lh")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                QuavovexRouter.getQuavovexTradeService().startBotActivity(activity);
                return true;
            } else if (url.contains("/v2/follow?activeTab=6")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                QuavovexRouter.getQuavovexTradeService().startFollowActivity(activity);
                return true;
            } else if (url.endsWith("/v2/fast_index") || url.contains("/v2/fast_index?") || url.endsWith("/v2/fast_index/")) {
                QuavovexRouter.getShortcutBuyService().startBuyPage(activity, null);
                return true;
            } else if (url.endsWith("/event-center") || url.contains("/event-center?") || url.endsWith("/event-center/")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                BaseCallback<Object> callback = new BaseCallback<Object>() {
                    @Override
                    public void callback(Object result) {
                        QuavovexRouter.getQuavovexAccount().startNewestActivitiesActivity(activity);
                    }
                };
                if (AccountManager.getInstance().isLogin()) {
                    callback.callback(null);
                } else {
                    sAfterLoginRouteEvent = callback;
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                }
                return true;
            } else if (url.endsWith("/futures") || url.contains("/futures?") || url.endsWith("/futures/")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                TradeUtils.goToMainAndSwitchPage(ShenCeUtils.TrackPage.H5_PAGE, activity, 3);
                return true;
            } else if (url.contains("/futures/5")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                TradeEnumType.AccountType accountType = TradeEnumType.AccountType.CONTRACT_COIN;
                // Takes the text after the marker as the pair source. For ".../futures/5/btc_usd"
                // this gives "/btc_usd". findPair then splits it into two parts, returns "", and
                // the branch falls through to false.
                String uri = url.split("/futures/5")[1];
                String pair = findPair(uri);
                if (!TextUtils.isEmpty(pair)) {
                    pair = pair.replace("_", "/");
                    TradeUtils.toTrade(ShenCeUtils.TrackPage.H5_PAGE, activity, accountType, pair, true);
                    return true;
                }
            } else if (url.contains("/futures/4")) {
                if (!SharedStatusUtils.isProfession()) {
                    ToastUtils.show(R.string.switch_to_pro_notify);
                    return false;
                }
                TradeEnumType.AccountType accountType = TradeEnumType.AccountType.CONTRACT;
                String uri = url.split("/futures/4")[1];
                String pair = findPair(uri);
                if (!TextUtils.isEmpty(pair)) {
                    pair = pair.replace("_", "/");
                    TradeUtils.toTrade(ShenCeUtils.TrackPage.H5_PAGE, activity, accountType, pair, true);

                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Cuts the pair out of the path tail. "btc_usdt" stays as is, and "btc_usdt?x=1" becomes
     * "btc_usdt". Any tail containing "/" yields "" unless split leaves a single piece, as with
     * "btc_usdt/", which yields "btc_usdt". The "/" test runs first, so "a/b?c" also yields "".
     */
    private static String findPair(String uri) {
        String pair = uri;
        if (uri.contains("/")) {
            String[] pairs = uri.split("/");
            if (pairs.length == 1) {
                pair = pairs[0];
            } else {
                pair = "";
            }
        } else if (uri.contains("?")) {
            String[] pairs = uri.split("\\?");
            pair = pairs[0];
        }
        return pair;
    }

    /**
     * Runs the parked navigation once and clears it, so a second login does not reopen the screen.
     * The callback runs before the field is cleared; if it throws, the event stays pending.
     */
    public static void handleAfterLoginRouteEvent() {
        if (sAfterLoginRouteEvent != null) {
            sAfterLoginRouteEvent.callback(null);
            sAfterLoginRouteEvent = null;
        }
    }

    /**
     * Drops the parked navigation, for example when login is abandoned, so a later unrelated login
     * does not jump to an old page.
     */
    public static void resetAfterLoginRouteEvent() {
        sAfterLoginRouteEvent = null;
    }

}
