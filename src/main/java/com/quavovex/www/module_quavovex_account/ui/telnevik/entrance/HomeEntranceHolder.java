package com.quavovex.www.module_quavovex_account.ui.telnevik.entrance;

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.data.MainFeature;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.dialog.ProgressDialog;
import com.quavovex.www.quavovex_library.dialog.PromptDialog;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.model.GetBuyCoinQuicklyH5UrlBean;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RxHttp;
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl;
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.QuavovexOnlineService;
import com.quavovex.www.module_quavovex_account.ui.telnevik.NewestActivitiesActivity;
import com.quavovex.www.module_quavovex_account.ui.invitefriend.v2.InviteFriendActivity2;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.sendred.SendRedActivity;
import com.quavovex.www.module_quavovex_account.ui.verifyidentify.VerifyIdentifyChosedActivity;
import com.quavovex.www.module_quavovex_account.ui.webview.WebActivity;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.frank.www.base_library.view.SuperTextView;
import com.frank.www.base_library.view.recyclerview.SuperViewHolder;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.network.urls.ApiUrls;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HomeEntranceHolder extends SuperViewHolder<MainFeature> {

    public SuperTextView tagTextView;
    public TextView      entranceTextView;
    public ImageView     entranceImageView;
    public ImageView     operationImageView;

    public HomeEntranceHolder(ViewGroup parent) {
        super(parent, R.layout.bac_item_home_entrance);
        tagTextView = itemView.findViewById(R.id.tagTextView);
        entranceTextView = itemView.findViewById(R.id.entranceTextView);
        entranceImageView = itemView.findViewById(R.id.entranceImageView);
        operationImageView = itemView.findViewById(R.id.operationImageView);
    }

    /**
     * Analytics source page: home unless the edit screen is on top.
     */
    @NonNull
    private ShenCeUtils.TrackPage getFromPage() {
        return isInHomePage() ? ShenCeUtils.TrackPage.HOME_PAGE : ShenCeUtils.TrackPage.QUICK_ENTRY_PAGE;
    }

    private void initItemClickListener(MainFeature mainFeature, Consumer<View> itemClickConsumer) {
        itemView.setOnClickListener(view -> {
            // In edit mode a tap on the cell is forwarded to the add or remove icon instead of
            // opening the feature, and only when the feature is clickable; outside edit mode the
            // feature opens and a click count is sent.
            if (mainFeature.isEditMode()) {
                // 编辑模式 本地点击事件
                if (mainFeature.isClickable()) {
                    // 可点击的条目
                    operationImageView.callOnClick();
                }
            } else {
                // A null consumer makes the tap do nothing in normal mode, and the click count is
                // then not sent either.
                if (itemClickConsumer != null) {
                    itemClickConsumer.accept(itemView);
                    updateFun(mainFeature);
                }
            }
            // The analytics hook runs on every tap, whether or not anything else happened.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The type selects the private bank tab: feature 3 passes 2, 206 passes 1 and 1006 passes 0.
     */
    private void initSydaVan(MainFeature mainFeature, Context context, int type) {
        initItemClickListener(mainFeature, v -> openSydaVan(context, type, v));
    }

    /**
     * Any top activity other than the edit screen counts as the home page, so this also returns
     * true when the holder lives elsewhere; the top activity must not be null.
     */
    private boolean isInHomePage() {
        boolean isTargetTopPage = ActivityStackHelper.getInstance()
                .getTopActivity()
                .getClass() == EditEntranceActivity.class;
        return !isTargetTopPage;
    }

    public static void openSydaVan(Context context, int type, View v) {
        // A logged-in account with open_asset_product 0 sees the risk warning first; a logged-out
        // user goes straight to the private bank page.
        if (AccountManager.getInstance()
                .isLogin()) {
            if (AccountManager.getInstance()
                    .getAccount()
                    .getOpen_asset_product() == 0) {
                QuavovexRouter.getQuavovexFundService()
                        .startRiskWarning(context);
            } else {
                QuavovexRouter.getQuavovexFundService()
                        .startSydaVan(context, type);
            }
        } else {
            QuavovexRouter.getQuavovexFundService()
                    .startSydaVan(context, type);
        }
    }

    public void openLocalBuy(Context context, View v) {
        QuavovexRouter.getShortcutBuyService()
                .startLocalBuyPage(context, null, getFromPage());
    }

    public static void openHelpCenter(Context context, View v) {
        final String lang = LanguageUtils.getLanguageFlag();
        QuavovexRouter.getQuavovexAccount()
                .startWebActivity(context, String.format("https://helpcenter.example/hc/%s/categories/115000398333", lang), context.getString(R.string.help_center_novice), true);
    }

    public static void openBot(Context context, View v) {
        QuavovexRouter.getQuavovexTradeService()
                .startBotActivity(context);
    }

    public static void openLendCoin(Context context, View v) {
        if (AccountManager.getInstance()
                .isLogin()) {
            QuavovexRouter.getQuavovexTradeService()
                    .goLendActivity(context, "BTC");
        } else {
            LoginActivity.start(context);
        }
    }

    public void toTokenTrade(Context context, View v) {
        TradeUtils.toTrade(getFromPage(), context, TradeEnumType.AccountType.TOKEN, TradeUtils.getSelectPair(context, TradeEnumType.AccountType.TOKEN), true);
    }

    public void toMarginTrade(Context context, View v) {
        TradeUtils.toTrade(getFromPage(), context, TradeEnumType.AccountType.MARGIN, TradeUtils.getSelectPair(context, TradeEnumType.AccountType.MARGIN), true);
    }

    public void toContractTrade(Context context, View v) {
        TradeUtils.toTrade(getFromPage(), context, TradeEnumType.AccountType.CONTRACT, TradeUtils.getSelectPair(context, TradeEnumType.AccountType.CONTRACT), true);
    }

    public void toContractCoinTrade(Context context, View v) {
        TradeUtils.toTrade(getFromPage(), context, TradeEnumType.AccountType.CONTRACT_COIN, TradeUtils.getSelectPair(context, TradeEnumType.AccountType.CONTRACT_COIN), true);
    }

    public static void openTradeTab(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            // Switches the main screen to page 4 for logged-in users; others go to login.
            TradeUtils.switchPage(4);
        }
    }

    public static void openTradeTypeOne(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexTradeService()
                    .startActivity(context, 1);
        }
    }

    /**
     * 1231 is passed as the request value for the recharge option screen; this variant does not
     * check login, unlike the one used by feature 105.
     */
    public void rechargeRowCoin(Context context, View v) {
        QuavovexRouter.getQuavovexFundService()
                .startRechargeDorleRioActivity(context, 1231, getFromPage());
    }

    public static void openTradeTypeTwo(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexTradeService()
                    .startActivity(context, 2);
        }
    }

    public static void openTradeTypeThree(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexTradeService()
                    .startActivity(context, 3);
        }
    }

    public static void openTradeTypeFour(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexTradeService()
                    .startActivity(context, 4);
        }
    }

    public void rechargeRowCoinIfLoggedIn(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexFundService()
                    .startRechargeDorleRioActivity(context, 1231, getFromPage());
        }
    }

    public void searchAssets(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexFundService()
                    .startAssetSearchActivity(context, 1331, getFromPage());
        }
    }

    public static void openBotTrade(Context context, View v) {
        QuavovexRouter.getQuavovexTradeService()
                .startBotActivity(context);
    }

    public static void openTradeType117(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexTradeService()
                    .startActivity(context, 117);
        }
    }

    public static void openTradeType118(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexTradeService()
                    .startActivity(context, 118);
        }
    }

    public static void openTradeType119(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexTradeService()
                    .startActivity(context, 119);
        }
    }

    public static void openTradeTypeSeven(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexTradeService()
                    .startActivity(context, 7);
        }
    }

    public static void openMiningWeb(Context context, String title, View v) {
        WebActivity.startActivity(context, ApiUrls.miningListUrl(), title);
    }

    public static void openTradeTypeEight(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexTradeService()
                    .startActivity(context, 8);
        }
    }

    public static void openVipPage(Context context, View v) {
        if (!AccountManager.getInstance()
                .isLogin()) {
            LoginActivity.start(context);
        } else {
            QuavovexRouter.getQuavovexAccount()
                    .startWebActivity(context, ApiUrls.vipRateUrl() + LanguageUtils.getLangForJson(), "VIP", true);
        }
    }

    public static void openFollowTrade(Context context, View v) {
        QuavovexRouter.getQuavovexTradeService()
                .startFollowActivity(context);
    }

    public static void openNewestActivities(Context context, View v) {
        NewestActivitiesActivity.start(context);
    }

    public static void openRewardCenter(Context context, View v) {
        QuavovexRouter.getQuavovexAccount()
                .startRewardCentersActivity(context, 0);
    }

    public static void openVerifyIdentifyChosen(Context context, View v) {
        VerifyIdentifyChosedActivity.start(context);
    }

    public static void openVerifyIdentifyChosen2(Context context, View v) {
        VerifyIdentifyChosedActivity.start(context);
    }

    private Disposable mGetBuyCoinQuicklyH5UrlDisposable;

    /**
     * With no account the user goes to login; real-name status 0 means not verified, 2 failed and
     * 1 in progress, each showing a prompt; any other status continues to the request.
     */
    public void buyCoinQuickly(Context context, View v) {
        Account account = AccountManager.getInstance()
                .getAccount();
        if (account == null) {
            QuavovexRouter.getQuavovexAccount()
                    .startLogin(context);
        } else {
            if (account.getIs_real_name() == 0) {
                PromptDialog.show(context, R.drawable.ic_vector_real_name_auth_not, R.string.real_name_failed_title, R.string.buy_coin_real_name_auth_not_notify
                        , R.string.real_name_failed_title, view -> openVerifyIdentifyChosen(context, view));
            } else if (account.getIs_real_name() == 2) {
                PromptDialog.show(context, R.drawable.ic_vector_real_name_auth_failed, R.string.real_name_failed_verify_fail,
                        R.string.buy_coin_real_name_auth_failed_notify, R.string.real_name_failed_title, view -> openVerifyIdentifyChosen2(context, view));
            } else if (account.getIs_real_name() == 1) {
                PromptDialog.show(context, R.drawable.ic_vector_real_name_auth_ing, R.string.margin_trade_processing,
                        R.string.buy_coin_real_name_auth_not_notify, null);
            } else {
                // Child accounts are stopped here before the progress dialog is shown, so the
                // dialog is never left open.
                if (account.isChildAccount()) {
                    PromptDialog.show(context, R.string.account_child_account_no_support);
                    return;
                }
                final ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.show();
                // The previous request is disposed first so repeated taps keep only one request
                // alive and only its result opens a page.
                RxJavaUtils.dispose(mGetBuyCoinQuicklyH5UrlDisposable);
                mGetBuyCoinQuicklyH5UrlDisposable = NetworkUtils.getRequestService("33020")
                        .getBuyCoinQuicklyH5Url(Collections.emptyMap())
                        .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(ErrorUtils::filterError)
                        .doFinally(progressDialog::dismiss)
                        .subscribe((baseModelBeanV3) -> {
                            GetBuyCoinQuicklyH5UrlBean result = baseModelBeanV3.getResult();
                            // A first-time buyer (is_first 1) is sent to the auth page instead of
                            // the returned url.
                            if (result.is_first == 1) {
                                WebActivity.startActivity(context, QuavovexUrl.getBuyCoinQuicklyAuthH5Url());
                            } else {
                                WebActivity.startActivity(context, result.url);
                            }
                        }, ErrorUtils::onFailure2);
            }
        }
    }

    public static void openInviteFriend(Context context, View v) {
        InviteFriendActivity2.start(context, "1");
    }

    public static void openFeatureLink(MainFeature mainFeature, boolean checkLoginStatus, Context context, View v) {

        // Only link type 1 opens a web page; any other type just logs, so a tap on such an entry
        // does nothing visible.
        if (mainFeature.link_type == 1) {
            // Without the login check a logged-out user still gets the page; only feature 1005
            // passes true.
            if (checkLoginStatus && !AccountManager.getInstance()
                    .isLogin()) {
                QuavovexRouter.getQuavovexAccount()
                        .startLogin(context);
                return;
            }

            // The handler is registered under this class name on each click, and the same name is
            // passed to the web activity below so the page can find it; the bridge data is routed
            // to an app page.
            JSBridgeWebActivity.registerHandler(
                    HomeEntranceHolder.class.getName(),
                    "appPushPersonalPostAction",
                    (String data, CallBackFunction function) -> {
                        ActivityRouter.onH5JumpAppPage(context, data, ShenCeUtils.TrackPage.UNKNOWN_PAGE);
                    });
            String link_android = mainFeature.link_android;
            String lang = "/" + LanguageUtils.getLangForCookie2() + "/";
            link_android = link_android.replace("/zh/", lang);
            link_android = link_android.replace("/en/", lang);
            link_android = link_android.replace("/ko/", lang);
            // Feature 1005 passes false as the last argument and every other linked feature passes
            // true.
            JSBridgeWebActivity.startActivity(context,
                    link_android,
                    "",
                    HomeEntranceHolder.class.getName(),
                    false,
                    mainFeature.id != 1005
            );
        } else {
            MyLog.info("不支持原生页面直接跳转");
        }
    }

    public static void openGridTrade(View v) {
        TradeUtils.switchTrade(TradeEnumType.AccountType.GRID);
    }

    public static void openFollowTradeHome(Context context, View v) {

        QuavovexRouter.getQuavovexTradeService()
                .startFollowTradeHomeActivity(context);
    }

    public static void openSendRed(Context context, View v) {
        if (AccountManager.getInstance()
                .isLogin()) {
            // Child accounts get a prompt instead of the send page; the account must not be null
            // while logged in.
            if (AccountManager.getInstance()
                    .getAccount()
                    .isChildAccount()) {
                PromptDialog.show(context, R.string.account_child_account_no_support);
            } else {
                SendRedActivity.Companion.start(context);
            }
        } else {
            LoginActivity.start(context);
        }
    }

    public void startOnlineService(View v) {
        // The activity comes from reflection, not the item context, so it must be present when
        // tapped.
        QuavovexOnlineService.startOnlineService(ReflectionUtils.getActivity(), getFromPage());
    }

    public static void openSuperVip(Context context, View v) {
        WebActivity.startActivity(context, ApiUrls.dynamicDomain() + "/v2/m_super_vip");
    }

    /**
     * Feature 11 binds this, so in normal mode a tap only sends the click count.
     */
    public static void emptyClick(View v) {
    }

    /**
     * 更新功能点击量数据
     */
    public static void updateFun(MainFeature mainFeature) {
        // Reports a click on this feature with type 3; the result is ignored and no error handler
        // is given to subscribe.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "click/search");
        paramsMap.put("favouriteItem", mainFeature.id);
        paramsMap.put("type", 3);
        RxHttp.getCommon("/v1/public", paramsMap, "33029")
                .subscribe(o -> {
                });
    }

    @Override
    public void updateItem(MainFeature mainFeature) {
        Context context = itemView.getContext();
        // Ids above 0 are real features and get the shared label, placeholder icon, remote icon
        // and tag or edit icon; ids -2, -1 and 0 skip that block and are fully styled by their
        // switch case below.
        if (mainFeature.id > 0) {
            entranceTextView.setText(mainFeature.feature);
            // The placeholder is set first so a recycled view does not show the previous icon
            // while the remote one loads or when there is no icon url.
            entranceImageView.setImageResource(R.drawable.vector_token_placeholder);
            String iconUrl = mainFeature.getIconUrl();

            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(context)
                        .load(SharedStatusUtils.getImageHost("https://img.exchange.example/") + iconUrl)
                        .into(entranceImageView);
            }

            if (mainFeature.isEditable()) {
                tagTextView.setVisibility(View.GONE);
                operationImageView.setVisibility(View.VISIBLE);
                int editIconRes = mainFeature.getEditIconRes();
                operationImageView.setImageResource(editIconRes);
            } else {
                operationImageView.setVisibility(View.GONE);
                // The drawable is cleared as well so a recycled view does not keep the previous
                // edit icon.
                operationImageView.setImageDrawable(null);
                if (TextUtils.isEmpty(mainFeature.tag)) {
                    tagTextView.setVisibility(View.GONE);
                } else {
                    tagTextView.setText(mainFeature.tag);
                    tagTextView.setVisibility(View.VISIBLE);
                }
            }
        }

        // The listener set in each case replaces the one from the previous binding, so every id,
        // including the default, must set one; case -2 and -1 set none here, so a recycled view
        // keeps its old listener.
        switch (mainFeature.id) {
            // Id -2 is the add entry; the tag text is not reset here.
            case -2:
                // 添加入口
                operationImageView.setVisibility(View.GONE);
                entranceTextView.setText(R.string.note_list_add);
                entranceImageView.setImageResource(R.drawable.ic_home_product_add);
                break;
            // Id -1 is a blank filler cell; the text and image are cleared but the tag and
            // operation icon keep their state from the previous binding.
            case -1:
                // 空白占位item
                entranceTextView.setText("");
                entranceImageView.setImageBitmap(null);
                break;
            // Id 0 is the More entry and always opens the edit screen with home as the source
            // page, even in edit mode, and sends no click count.
            case 0:
                // 更多入口
                tagTextView.setText(null);
                tagTextView.setVisibility(View.GONE);
                entranceTextView.setText(R.string.more);
                entranceImageView.setImageResource(R.drawable.ic_product_more);
                itemView.setOnClickListener(view -> {
                    EditEntranceActivity.start(ShenCeUtils.TrackPage.HOME_PAGE, itemView.getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                });
                break;
            case 1:
                initItemClickListener(mainFeature, v -> openLocalBuy(context, v));
                break;
            case 2:
                initItemClickListener(mainFeature, v -> rechargeRowCoin(context, v));
                break;
            case 3:
                initSydaVan(mainFeature, context, 2);
                break;
            case 4:
                {
                    final String title = context.getString(R.string.defi_mining);
                    initItemClickListener(mainFeature, v -> openMiningWeb(context, title, v));
                    break;
                }
            case 5:
                initItemClickListener(mainFeature, v -> openInviteFriend(context, v));
                break;
            case 6:
                initItemClickListener(mainFeature, HomeEntranceHolder::openGridTrade);
                break;
            case 7:
                initItemClickListener(mainFeature, v -> openFollowTradeHome(context, v));
                break;
            case 8:
                initItemClickListener(mainFeature, v -> openSendRed(context, v));
                break;
            case 9:
                initItemClickListener(mainFeature, v -> startOnlineService(v));
                break;
            case 10:
                initItemClickListener(mainFeature, v -> openSuperVip(context, v));
                break;
            case 11:
                initItemClickListener(mainFeature, HomeEntranceHolder::emptyClick);
                break;
            case 12:
                initItemClickListener(mainFeature, v -> openHelpCenter(context, v));
                break;
            case 13:
                initItemClickListener(mainFeature, v -> openBot(context, v));
                break;
            case 14:
                initItemClickListener(mainFeature, v -> openLendCoin(context, v));
                break;
            case 15:
                initItemClickListener(mainFeature, v -> toTokenTrade(context, v));
                break;
            case 16:
                initItemClickListener(mainFeature, v -> toMarginTrade(context, v));
                break;
            case 17:
                initItemClickListener(mainFeature, v -> toContractTrade(context, v));
                break;
            case 18:
                initItemClickListener(mainFeature, v -> toContractCoinTrade(context, v));
                break;
            case 19:
                initItemClickListener(mainFeature, v -> openTradeTab(context, v));
                break;
            case 101:
                initItemClickListener(mainFeature, v -> openTradeTypeOne(context, v));
                break;
            case 102:
                initItemClickListener(mainFeature, v -> openTradeTypeTwo(context, v));
                break;
            case 103:
                initItemClickListener(mainFeature, v -> openTradeTypeThree(context, v));
                break;
            case 104:
                initItemClickListener(mainFeature, v -> openTradeTypeFour(context, v));
                break;
            case 105:
                initItemClickListener(mainFeature, v -> rechargeRowCoinIfLoggedIn(context, v));
                break;
            case 106:
                initItemClickListener(mainFeature, v -> searchAssets(context, v));
                break;
            case 107:
                initItemClickListener(mainFeature, v -> openBotTrade(context, v));
                break;
            case 108:
                initItemClickListener(mainFeature, v -> openTradeType117(context, v));
                break;
            case 109:
                initItemClickListener(mainFeature, v -> openTradeType118(context, v));
                break;
            case 110:
                initItemClickListener(mainFeature, v -> openTradeType119(context, v));
                break;
            case 111:
                initItemClickListener(mainFeature, v -> openTradeTypeSeven(context, v));
                break;
            case 112:
                initItemClickListener(mainFeature, v -> openTradeTypeEight(context, v));
                break;
            case 201:
                initItemClickListener(mainFeature, v -> openVipPage(context, v));
                break;
            case 202:
                initItemClickListener(mainFeature, v -> openFollowTrade(context, v));
                break;
            case 206:
                initSydaVan(mainFeature, context, 1);
                break;
            case 207:
                initItemClickListener(mainFeature, v -> openNewestActivities(context, v));
                break;
            case 208:
                initItemClickListener(mainFeature, v -> openRewardCenter(context, v));
                break;
            case 1003:
                initItemClickListener(mainFeature, v -> buyCoinQuickly(context, v));
                break;
            case 1005:
                // 需先登录再打开链接
                initItemClickListener(mainFeature, v -> openFeatureLink(mainFeature, true, context, v));
                break;
            case 1006:
                initSydaVan(mainFeature, context, 0);
                break;
            default:
                // 其它入口按配置的链接跳转
                initItemClickListener(mainFeature, v -> openFeatureLink(mainFeature, false, context, v));
                break;
        }
    }
}
