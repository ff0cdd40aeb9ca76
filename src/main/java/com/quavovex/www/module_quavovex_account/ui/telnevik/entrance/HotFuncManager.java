package com.quavovex.www.module_quavovex_account.ui.telnevik.entrance;

import android.content.Context;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.data.MainFeature;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.GetBuyCoinQuicklyH5UrlBean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.thread.ExecutorUtils;

import app.network.urls.ApiUrls;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

/**
 * This class maps each home entrance id to its destination. Most destinations that need an account
 * send a logged-out user to login instead.
 */
public class HotFuncManager {

    private static Disposable mGetBuyCoinQuicklyH5UrlDisposable;

    /**
     * The item id picks the target. Ids that are not matched fall into the default branch and are
     * decided by link_type and link_android.
     */
    public static void clickFunc(RxBaseActivity activity, MainFeature item) {
        switch (item.id) {
            case 1:
                QuavovexRouter.getShortcutBuyService().startBuyPage(activity, null, ShenCeUtils.TrackPage.SEARCH_COIN_PAGE);
                break;
            case 2:
                // Case 105 makes the same call with the same request code, but only after a login
                // check.
                QuavovexRouter.getQuavovexFundService().startRechargeDorleRioActivity(activity, 1231, ShenCeUtils.TrackPage.SEARCH_COIN_PAGE);
                break;
            case 3:
                goSydaVan(activity, 2);
                break;
            case 4:
                //DeFi挖矿
                String defi_mining = activity.getString(R.string.defi_mining);
                QuavovexRouter.getQuavovexAccount().startWebActivity(activity, ApiUrls.miningListUrl(), defi_mining, true);
                break;
            case 5:
                QuavovexRouter.getQuavovexAccount().startInviteFriendActivity2(activity, "1");
                break;
            case 6:
                TradeUtils.switchTrade(TradeEnumType.AccountType.GRID);
                break;
            case 7:
                QuavovexRouter.getQuavovexTradeService().startFollowTradeHomeActivity(activity);
                break;
            case 8:
                if (AccountManager.getInstance().isLogin()) {
                    // The account is read only after isLogin returns true, and it is dereferenced
                    // without a null check.
                    Account account = AccountManager.getInstance().getAccount();
                    if (account.isChildAccount()) {
                        PromptDialog.show(activity, R.string.account_child_account_no_support);
                    } else {
                        QuavovexRouter.getQuavovexAccount().startSendRedActivity(activity);
                    }
                } else {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                }
                break;
            case 9:
                QuavovexRouter.getQuavovexAccount().startCustomerService(activity, ShenCeUtils.TrackPage.SEARCH_COIN_PAGE);
                break;
            case 10:
                QuavovexRouter.getQuavovexAccount().startWebActivity(activity, ApiUrls.dynamicDomain() + "/v2/m_super_vip");
                break;
            case 11:
                // Id 11 is handled on purpose and does nothing, so it never falls through to the
                // default link handling.
                break;

            case 12:
                //新手入门
                String currentLanguage = LanguageUtils.getLanguageFlag();
                QuavovexRouter.getQuavovexAccount().startWebActivity(activity, String.format("https://quavovex.zendesk.com/hc/%s/categories/115000398333", currentLanguage), activity.getString(R.string.help_center_novice), true);
                break;

            case 13:
                QuavovexRouter.getQuavovexTradeService().startBotActivity(activity);
                break;
            case 14:
                if (AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexTradeService().goLendActivity(activity, "BTC");
                } else {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                }
                break;
            case 15:
                TradeUtils.toTrade(ShenCeUtils.TrackPage.SEARCH_COIN_PAGE, activity, TradeEnumType.AccountType.TOKEN, TradeUtils.getSelectPair(activity, TradeEnumType.AccountType.TOKEN), true);
                break;
            case 16:
                TradeUtils.toTrade(ShenCeUtils.TrackPage.SEARCH_COIN_PAGE, activity, TradeEnumType.AccountType.MARGIN, TradeUtils.getSelectPair(activity, TradeEnumType.AccountType.MARGIN), true);
                break;
            case 17:
                TradeUtils.toTrade(ShenCeUtils.TrackPage.SEARCH_COIN_PAGE, activity, TradeEnumType.AccountType.CONTRACT, TradeUtils.getSelectPair(activity, TradeEnumType.AccountType.CONTRACT), true);
                break;
            case 18:
                TradeUtils.toTrade(ShenCeUtils.TrackPage.SEARCH_COIN_PAGE, activity, TradeEnumType.AccountType.CONTRACT_COIN, TradeUtils.getSelectPair(activity, TradeEnumType.AccountType.CONTRACT_COIN), true);
                break;
            case 19:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    TradeUtils.switchPage(4);
                }
                break;
            case 101:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexTradeService().startActivity(activity, 1);
                }
                break;
            case 102:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexTradeService().startActivity(activity, 2);
                }
                break;
            case 103:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexTradeService().startActivity(activity, 3);
                }
                break;
            case 104:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexTradeService().startActivity(activity, 4);
                }
                break;
            case 105:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexFundService().startRechargeDorleRioActivity(activity, 1231, ShenCeUtils.TrackPage.SEARCH_COIN_PAGE);
                }
                break;
            // The private bank tab index differs by entry: 2 for id 3, 1 for id 206 and 0 for id
            // 1006.
            case 206:
                goSydaVan(activity, 1);
                break;
            case 106:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexFundService().startAssetSearchActivity(activity, 1331, ShenCeUtils.TrackPage.SEARCH_COIN_PAGE);
                }
                break;
            case 107:
                QuavovexRouter.getQuavovexTradeService().startBotActivity(activity);
                break;
            case 108:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    // Ids 108 to 110 map to page codes 117 to 119, while 111 and 112 map to 7 and
                    // 8, so the code cannot be derived from the id.
                    QuavovexRouter.getQuavovexTradeService().startActivity(activity, 117);
                }
                break;
            case 109:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexTradeService().startActivity(activity, 118);
                }
                break;
            case 110:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexTradeService().startActivity(activity, 119);
                }
                break;
            case 111:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexTradeService().startActivity(activity, 7);
                }
                break;
            case 112:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexTradeService().startActivity(activity, 8);
                }
                break;
            case 207:
                QuavovexRouter.getQuavovexAccount().startNewestActivitiesActivity(activity);
                break;
            case 208:
                QuavovexRouter.getQuavovexAccount().startRewardCentersActivity(activity, 0);
                break;
            case 1003:
                // Here a null account, rather than isLogin, is treated as logged out; the other
                // cases ask AccountManager.isLogin instead.
                Account account = AccountManager.getInstance().getAccount();
                if (account == null) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    //实名认证判断界面
                    if (account.getIs_real_name() == 0) {
                        //未认证
                        PromptDialog.show(
                                activity,
                                R.drawable.ic_vector_real_name_auth_not,
                                R.string.real_name_failed_title,
                                R.string.buy_coin_real_name_auth_not_notify,
                                R.string.real_name_failed_title,
                                view -> QuavovexRouter.getQuavovexAccount().startVerifyStepOneActivity(activity)
                        );
                    } else if (account.getIs_real_name() == 2) {
                        //认证失败
                        PromptDialog.show(
                                activity,
                                R.drawable.ic_vector_real_name_auth_failed,
                                R.string.real_name_failed_verify_fail,
                                R.string.buy_coin_real_name_auth_failed_notify,
                                R.string.real_name_failed_title,
                                view -> QuavovexRouter.getQuavovexAccount().startVerifyIdentifyChooseActivity(activity)
                        );
                    } else if (account.getIs_real_name() == 1) {
                        //认证中
                        PromptDialog.show(
                                activity,
                                R.drawable.ic_vector_real_name_auth_ing,
                                R.string.margin_trade_processing,
                                R.string.buy_coin_real_name_auth_not_notify,
                                null
                        );
                    } else {
                        // Only a fully verified account, one whose status is none of 0, 1 or 2,
                        // reaches this check; a child account is refused before any request is
                        // made.
                        if (account.isChildAccount()) {
                            PromptDialog.show(activity, com.quavovex.www.module_quavovex_account.R.string.account_child_account_no_support);
                        } else {
                            // The progress dialog is dismissed in doFinally, so it closes on
                            // success, on failure and when the response is dropped by filterError.
                            ProgressDialog progressDialog = new ProgressDialog(activity);
                            progressDialog.show();

                            //认证成功，则访问接口判断跳转Bibox html5还是外链
                            RxJavaUtils.dispose(mGetBuyCoinQuicklyH5UrlDisposable);
                            // The request runs on the RxJava executor and its result is handled on
                            // the main thread, because the dialog and the page start touch the UI.
                            mGetBuyCoinQuicklyH5UrlDisposable = NetworkUtils.getRequestService("33020")
                                    .getBuyCoinQuicklyH5Url(Collections.emptyMap())
                                    .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .filter(ErrorUtils::filterError)
                                    .doFinally(progressDialog::dismiss)
                                    .subscribe(baseModelBeanV3 -> {
                                        GetBuyCoinQuicklyH5UrlBean getBuyCoinQuicklyH5UrlBean = baseModelBeanV3.getResult();
                                        // An is_first value of 1 sends the user to the fixed auth
                                        // page from QuavovexUrl; any other value opens the url
                                        // returned by the server.
                                        if (getBuyCoinQuicklyH5UrlBean.is_first == 1) {
                                            QuavovexRouter.getQuavovexAccount().startWebActivity(activity, QuavovexUrl.getBuyCoinQuicklyAuthH5Url());
                                        } else {
                                            QuavovexRouter.getQuavovexAccount().startWebActivity(activity, getBuyCoinQuicklyH5UrlBean.url);
                                        }
                                    }, ErrorUtils::onFailure2);
                        }
                    }
                }
                break;
            case 201:
                if (!AccountManager.getInstance().isLogin()) {
                    QuavovexRouter.getQuavovexAccount().startLogin(activity);
                } else {
                    QuavovexRouter.getQuavovexAccount().startWebActivity(activity, ApiUrls.vipRateUrl() + LanguageUtils.getLangForJson(), "VIP", true);
                }
                break;
            case 202:
                QuavovexRouter.getQuavovexTradeService().startFollowActivity(activity);
                break;
            case 1006:
                goSydaVan(activity, 0);
                break;
            default:
                // Any id not listed above is treated as a web link only when link_type is 1; other
                // link types are only logged.
                if (item.link_type == 1) {
                    // 1005 requires a logged-in user before opening the page
                    if (item.id == 1005) {
                        if (!AccountManager.getInstance().isLogin()) {
                            QuavovexRouter.getQuavovexAccount().startLogin(activity);
                            return;
                        }
                    }

                    // The handler is registered under this class's name, the same key passed to
                    // startActivity below, so the opened page can route its
                    // appPushPersonalPostAction calls back into native navigation through
                    // ActivityRouter.
                    JSBridgeWebActivity.registerHandler(HotFuncManager.class.getName(), "appPushPersonalPostAction", (data, function) -> ActivityRouter.onH5JumpAppPage(activity, data, ShenCeUtils.TrackPage.UNKNOWN_PAGE));
                    String url = item.link_android;

                    // The path segment comes from the current cookie language, so a link written
                    // for any one of the zh, en or ko locales opens in the user's language; other
                    // locale segments in the link are left as they are.
                    String languagePath = "/" + LanguageUtils.getLangForCookie2() + "/";
                    // Each replace swaps every occurrence of its segment, not only the first, so a
                    // link that repeats a locale segment later in its path is rewritten there as
                    // well.
                    url = url.replace("/zh/", languagePath).replace("/en/", languagePath).replace("/ko/", languagePath);

                    // The last argument is false only for 1005, so that one page is opened with a
                    // different flag from every other link-type-1 entry.
                    JSBridgeWebActivity.startActivity(activity, url, "", HotFuncManager.class.getName(), false, item.id != 1005);
                } else {
                    MyLog.info("不支持原生页面直接跳转");
                }
                break;
        }
    }

    /**
     * A logged-in user who has not opened asset products is sent to the risk warning page instead
     * of the private bank. A logged-out user goes straight to the private bank at the requested
     * tab.
     */
    private static void goSydaVan(Context context, int tabIndex) {
        if (AccountManager.getInstance().isLogin()) {
            Account account = AccountManager.getInstance().getAccount();
            if (account.getOpen_asset_product() == 0) {
                QuavovexRouter.getQuavovexFundService().startRiskWarning(context);
            } else {
                QuavovexRouter.getQuavovexFundService().startSydaVan(context, tabIndex);
            }
        } else {
            QuavovexRouter.getQuavovexFundService().startSydaVan(context, tabIndex);
        }
    }

}
