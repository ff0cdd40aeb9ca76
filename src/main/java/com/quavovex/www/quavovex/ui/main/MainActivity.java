package com.quavovex.www.quavovex.ui.main;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.quavovex.lib.keyboard.NumberKeyboardManager;
import com.quavovex.www.quavovex.concise.ConciseActivity;
import com.quavovex.www.quavovex.manager.update.ServerUpdateManager;
import com.quavovex.www.quavovex.model.FestAvtiveBean;
import com.quavovex.www.quavovex.model.QueryPriceBean;
import com.quavovex.www.quavovex.presenter.common.CommonConstract;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.QuavovexPresenter;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.config.TabCoinType;
import com.quavovex.www.quavovex_library.data.AppInfoService;
import com.quavovex.www.quavovex_library.dialog.OpenNotificationDialog;
import com.quavovex.www.quavovex_library.eventbus.MainTabChangeEvent;
import com.quavovex.www.quavovex_library.eventbus.NightModeChangePageEventMsg;
import com.quavovex.www.quavovex_library.eventbus.OpenAccountDrawerEventMsg;
import com.quavovex.www.quavovex_library.eventbus.SwitchAccountDrawerEventMsg;
import com.quavovex.www.quavovex_library.manager.AppLimitLevelManager;
import com.quavovex.www.quavovex_library.manager.BillTypeManager;
import com.quavovex.www.quavovex_library.manager.FavoriteCoinsFetcher;
import com.quavovex.www.quavovex_library.manager.TakePhotoManager;
import com.quavovex.www.quavovex_library.manager.TradeLimitManager;
import com.quavovex.www.quavovex_library.manager.alert.AlertPriceManager;
import com.quavovex.www.quavovex_library.model.AboutBean;
import com.quavovex.www.quavovex_library.model.WebBannerBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.SharedUserUtils;
import com.quavovex.www.quavovex_library.shared.SpManager;
import com.quavovex.www.quavovex_library.shared.UserInfoObserve;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DialogUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.rxutils.Rx;
import com.quavovex.www.quavovex_library.utils.rxutils.RxKt;
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil;
import com.quavovex.www.quavovex_library.widget.FullScreenDrawerLayout;
import com.box.cc.R;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.event.PushChatMsg;
import com.frank.www.base_library.helper.ActivityStackHelper;
import com.frank.www.base_library.helper.FragmentHelper;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.NotificationUtils;
import com.frank.www.base_library.utils.PermissionUtils;
import com.frank.www.base_library.utils.ScreenShotsUtils;
import com.frank.www.base_library.utils.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.devio.takephoto.app.TakePhoto;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("CheckResult")
public class MainActivity extends RxBaseActivity implements View.OnClickListener, MainContract.View, CommonConstract.View {
    @BindView(R.id.drawer_container)
    public FullScreenDrawerLayout drawerContainer;
    @BindView(R.id.left_account_drawer_page)
    public View drawerPage;
    @BindView(R.id.main_radioGroup)
    public RadioGroup mainRadioGroup;
    @BindView(R.id.main_btn_home)
    public RadioButton mainBtnHome;
    @BindView(R.id.main_btn_transfer)
    public RadioButton mainBtnTransfer;
    @BindView(R.id.main_btn_contract)
    public RadioButton mainBtnContract;
    @BindView(R.id.main_btn_funds)
    public RadioButton mainBtnFunds;
    @BindView(R.id.main_btn_bix_home)
    public RadioButton mainBtnTelneVik;

    private static boolean isSwitchMode = false;
    private NumberKeyboardManager mNumberKeyboardManager;
    /**
     * Picks the home activity class from the stored mode, so start() and the top-activity check in
     * onTabChange follow the current professional or concise setting.
     */
    public static Class getCls() {
        return SharedStatusUtils.isProfession() ? MainActivity.class : ConciseActivity.class;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, getCls()));
    }

    public long firstTime;
    private List<Fragment> fragments;
    private MainContract.Presenter presenter;
    private int RadioIndex = 0;//用户选择的底部导航

    private Dialog festDialog;
    private ImageView imgBgActive;

    private FestAvtiveBean mFestAvtiveBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Each tab only swaps fragments when it differs from RadioIndex, so tapping the current tab
     * again does nothing.
     */
    @Override
    @OnClick({R.id.main_btn_bix_home, R.id.main_btn_home, R.id.main_btn_transfer, R.id.main_btn_funds, R.id.main_btn_contract})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_btn_bix_home:
                if (RadioIndex != 0) {
                    fragmentReplace(0);
                    RadioIndex = 0;
                }
                break;
            case R.id.main_btn_home:
                if (RadioIndex != 1) {
                    fragmentReplace(1);
                    RadioIndex = 1;
                }
                break;
            case R.id.main_btn_transfer:
                if (RadioIndex != 2) {
                    fragmentReplace(2);
                    RadioIndex = 2;
                }
                break;
            case R.id.main_btn_contract:
                if (RadioIndex != 3) {
                    fragmentReplace(3);
                    RadioIndex = 3;
                }
                break;
            case R.id.main_btn_funds:
                // The funds tab returns before touching RadioIndex when logged out, so the
                // previous tab stays selected while the login page opens.
                if (!isLogin()) {
                    /*登陆*/
                    QuavovexRouter.getQuavovexAccount().startLogin(this);
                    return;
                }
                if (RadioIndex != 4) {
                    fragmentReplace(4);
                    RadioIndex = 4;
                    // Forced Google binding is requested only for accounts missing either email or
                    // Google binding, and never for child accounts.
                    if (!getAccount().isBindEmail() || !getAccount().isBindGoogle()) {
                        AppInfoService.isForceBindGoogleRemote(bind -> {
                            if (!getAccount().isChildAccount()) {
                                QuavovexRouter.getQuavovexAccount().forceBindGoogle(this);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * The account drawer can only be swiped open on tab 0; every other tab locks it closed.
     */
    private void fragmentReplace(int position) {
        FragmentHelper.switchFragment(getSupportFragmentManager(), fragments, position, R.id.main_empty);
        if (position == 0)
            drawerContainer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        else
            drawerContainer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    // 起始页不是资金页时，预先添加除资金页以外的所有页面
    private void preAddFragment() {
        // RadioIndex doubles as the start page chosen in settings; indices 0 to 4 map to bix home,
        // market, trade, contract and funds in the order the fragments list is built.
        RadioIndex = SharedStatusUtils.getStartPage();
        // When the start page is funds (index 4) every fragment is pre-added; otherwise the funds
        // page is left out, so it is only created once the user taps it after logging in.
        if (RadioIndex == 4) {
            FragmentHelper.preAddFragment(getSupportFragmentManager(), fragments, RadioIndex, R.id.main_empty);
            return;
        }
        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            if (i != 4) {
                list.add(fragments.get(i));
            }
        }
        FragmentHelper.preAddFragment(getSupportFragmentManager(), list, RadioIndex, R.id.main_empty);
    }

    @Override
    public void initData() {
        // The switch-mode flag is read once and then cleared on the intent, so a later recreate()
        // (for example on a night-mode change) does not replay the mode-switch animation or the
        // 3000 ms start-up delays.
        QuavovexBaseApplication.gIsSwitchAppMode = getIntent().getBooleanExtra("intent_code", false);
        getIntent().putExtra("intent_code", false);

        mNumberKeyboardManager = NumberKeyboardManager.init(this);
        fragments = new ArrayList<>();
        fragments.add(QuavovexRouter.getQuavovexAccount().getTelneVikFragment());
        fragments.add(QuavovexRouter.getQuavovexMarketService().getMarketFragment());
        fragments.add(QuavovexRouter.getQuavovexTradeService().getTradeFragment());
        fragments.add(QuavovexRouter.getQuavovexTradeService().getContractFragment());
        fragments.add(QuavovexRouter.getQuavovexFundService().getFundFragment());

        presenter = new MainPresenter(this);

        EventBus.getDefault().register(this);
        logSentFriendRequestEvent();
        bindLifecycle();
        initDialog();

        checkPermission();
        RxKt.sub(Rx.INSTANCE.listen("bix_home_show_more"), this, s -> onTelneVikShowMore(s));

        //申请读取外部存储权限，用于截屏通知
        screenShotPermission();

        //注册截屏监听
        ScreenShotsUtils.INSTANCE.register();

        //获取交易的限额
        TradeLimitManager.INSTANCE.requestUpdate();

        //启动检测版本更新
        mainRadioGroup.postDelayed(() -> {
            if (!MainActivity.this.isFinishing()) {
                ServerUpdateManager serverUpdateManager = new ServerUpdateManager(MainActivity.this);
                serverUpdateManager.checkServer();
            }
        }, (QuavovexBaseApplication.gIsSwitchAppMode ? 3000 : 0) + 100);


        mainRadioGroup.postDelayed(() -> {
            if (!MainActivity.this.isFinishing()){
                // 开启通知提示
                boolean enabled = NotificationUtils.checkNotification(MainActivity.this);
                if (!enabled) {
                    OpenNotificationDialog dialog = new OpenNotificationDialog(MainActivity.this);
                    dialog.show();
                }
            }
        }, 3000);

        new Handler().postDelayed(() -> {
            QuavovexBaseApplication.getInstance().doPwdSharedParser();
        }, 1000);

    }


    @Override
    public void initToolBar() {
        StatusBarUtils.setStatusBarColor(MainActivity.this, R.color.transparent);

        //设置自适应
        if (SharedStatusUtils.isLightMode()) {
            StatusBarUtils.StatusBarLightMode(MainActivity.this);
        } else {
            StatusBarUtils.StatusBarDarkMode(MainActivity.this);
        }

    }

    private void screenShotPermission() {

        boolean isShow = SharedStatusUtils.isShowScreenShotPermission();
        if (!isShow) return;
        SharedStatusUtils.setShowScreenShotPermission(false);

        PermissionUtils.INSTANCE.writeExternalStorage(MainActivity.this, 4097);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        //设置自适应
        if (SharedStatusUtils.isLightMode()) {
            mainBtnTelneVik.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_bix_home), null, null);
            mainBtnHome.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_home), null, null);
            mainBtnTransfer.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_trans), null, null);
            mainBtnContract.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_margin), null, null);
            mainBtnFunds.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_funds), null, null);
        } else {
            mainBtnTelneVik.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_bix_home_dark), null, null);
            mainBtnHome.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_home_dark), null, null);
            mainBtnTransfer.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_trans_dark), null, null);
            mainBtnContract.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_margin_dark), null, null);
            mainBtnFunds.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(MainActivity.this, R.drawable.selector_main_nav_draw_funds_dark), null, null);
        }

        Intent intent = getIntent();
        //从其他地方进来时 init
        RadioIndex = SharedStatusUtils.getStartPage();

        Fragment fragment = QuavovexRouter.getQuavovexAccount().getAccountDrawerFragment();
        FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.left_account_drawer_page);
        // fragments is filled in initData, which must run before initViews, otherwise this get
        // throws.
        FragmentHelper.replaceFragment(getSupportFragmentManager(), fragments.get(RadioIndex), R.id.main_empty);
        regain();

        AlertPriceManager.getInstance().setLanguageTags(mContext);

        drawerContainer.addDrawerListener(new FullScreenDrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                isSwitchMode = true;
                //账户侧滑开启
                EventBus.getDefault().post(new OpenAccountDrawerEventMsg());
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isSwitchMode = false;
                super.onDrawerClosed(drawerView);
            }
        });

        if (intent.getBooleanExtra("open_news_dialog", false)) {
            openNewsDialog(intent);
        }
        playSwitchAppModeAnimIfNeed();
    }

    /**
     * The same extra is checked again here because onNewIntent calls this directly; the news
     * dialog always opens on tab 0, switching there first if needed.
     */
    private void openNewsDialog(Intent intent) {
        if (intent.getBooleanExtra("open_news_dialog", false)) {
            drawerContainer.closeDrawers();
            if (RadioIndex != 0) {
                fragmentReplace(0);
                RadioIndex = 0;
                regain();
            }
            // intent_type defaults to 0 when the extra is absent.
            QuavovexRouter.getQuavovexAccount().openNewsDialog(fragments.get(0), intent.getIntExtra("intent_type", 0));
        }
    }

    private void playSwitchAppModeAnimIfNeed() {
        if (QuavovexBaseApplication.gIsSwitchAppMode) {
            LottieAnimationView lottie_splash = findViewById(R.id.lottie_splash);
            lottie_splash.setOnClickListener(this);
            lottie_splash.setImageAssetsFolder("lottie/");
            lottie_splash.setVisibility(View.VISIBLE);
            lottie_splash.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lottie_splash.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            lottie_splash.playAnimation();
        }
    }

    /**
     * True only on tab 0 with the end drawer closed.
     */
    public boolean isInTelneVikPage() {
        if (RadioIndex != 0) {
            return false;
        }
        if (drawerContainer.isDrawerOpen(Gravity.END)) {
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        //检查app使用状态
        AppInfoService.appLimitLevel(bean -> AppLimitLevelManager.checkLimit(mContext, bean));
        regain();

    }

    /**
     * clearCheck comes first so the group never shows two tabs checked while the new one is set;
     * an index outside 0 to 4 leaves nothing checked.
     */
    public void regain() {
        //恢复选择状态
        mainRadioGroup.clearCheck();
        switch (RadioIndex) {
            case 0:
                mainBtnTelneVik.setChecked(true);
                break;
            case 1:
                mainBtnHome.setChecked(true);
                break;
            case 2:
                mainBtnTransfer.setChecked(true);
                break;
            case 3:
                mainBtnContract.setChecked(true);
                break;
            case 4:
                mainBtnFunds.setChecked(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingPageSwitchNightMode(NightModeChangePageEventMsg manager) {
        // Set before recreate() so the flag reads true while the activity is rebuilt for the theme
        // change.
        isSwitchMode = true;
        getWindow().setWindowAnimations(R.style.Activity_AlphaAnimStyle);
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchAccountDrawer(SwitchAccountDrawerEventMsg msg) {
        if (msg.isOpen()) {
            isSwitchMode = true;
            drawerContainer.openDrawer(Gravity.END, true);
        } else {
            isSwitchMode = false;
            drawerContainer.closeDrawers();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no fragment state is restored after
        // process death; the tab fragments are rebuilt from scratch in initData and initViews, so
        // restored copies would otherwise sit alongside new ones in R.id.main_empty.
        super.onCreate(null);
        QuavovexPresenter.queryStrategyAgree();
        QuavovexPresenter.queryFuturesExams().subscribe();
        BillTypeManager.Companion.getInstance().checkData(null);
        QuavovexRouter.getQuavovexMarketService().showFloatMarketWindow(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        FavoriteCoinsFetcher.getInstance().fetchData();
    }

    @Override
    public void onBackPressed() {
        if (drawerContainer.isDrawerOpen(Gravity.END)) {
            drawerContainer.closeDrawers();
        } else {
            long secondTime = System.currentTimeMillis();
            // Back presses more than 2000 ms apart only show the hint; a second press within 2000
            // ms moves the task to the background instead of finishing, so the activity is kept.
            if (secondTime - firstTime > 2000) {
                ToastUtils.showShort(mContext, getString(R.string.toast_double_back));
                SharedUserUtils.setLockSuc(this, false);
                firstTime = secondTime;
            } else {
                moveTaskToBack(true);
            }
        }
    }

    public void checkPermission() {
    }

    /**
     * 公告
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter.InformService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChange(MainTabChangeEvent event) {
        // RadioIndex is updated before regain so the matching radio button is checked before the
        // fragment swap.
        RadioIndex = event.getTab();
        regain();
        fragmentReplace(event.getTab());
        if (2 == RadioIndex || 3 == RadioIndex) {
            // A missing account type defaults to TOKEN before the trade page is told which market
            // to select.
            if (null == event.getType()) {
                event.setType(TradeEnumType.AccountType.TOKEN);
            }
            // The 300 ms delay lets the swapped trade or contract fragment attach before it
            // receives the selection; RadioIndex is read when the callback runs, so a tab change
            // within that window sends the selection to the newer tab.
            mainRadioGroup.postDelayed(() -> {
                QuavovexRouter.getQuavovexTradeService().setTradeSelectToken(event.getTrackFromPage(), fragments.get(RadioIndex), event.getType().getFlag());
            }, 300);
        }
        event.event();

        // If another activity is on top, the home activity of the current mode is started to bring
        // the chosen tab forward.
        if (!ActivityStackHelper.getInstance().isTopActivity(getCls())) {
            start(this);
        }
    }

    /**
     * Sticky, so a chat push posted before this activity registered is still delivered on
     * registration; an empty roomId opens the buy page instead of a group chat.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void pushChatJump(PushChatMsg msg) {
        if (TextUtils.isEmpty(msg.roomId)) {
            QuavovexRouter.getShortcutBuyService().startBuyPage(this, "", ShenCeUtils.TrackPage.HOME_PAGE);
        } else {
            QuavovexRouter.getShortcutBuyService().startGroupChatPage(this, msg.roomId, msg.orderId);
        }
    }


    @Override
    public void versionInfoSuc(AboutBean queryPriceBean) {

    }

    @Override
    public void versionInfoFaild(Exception e, String msg) {

    }

    @Override
    public void queryPriceSuc(String coinName, QueryPriceBean queryPriceBean) {
        //比特币
        if (TextUtils.equals(coinName, TabCoinType.BTC.getValue())) {
            // Only the first result entry is used; an empty result list would throw here.
            CurrencyUtils.BTC_PRICE = queryPriceBean.getResult().get(0).getResult();
        } else if (TextUtils.equals(coinName, TabCoinType.ETH.getValue())) {
            //以太坊
            CurrencyUtils.ETH_PRICE = queryPriceBean.getResult().get(0).getResult();
        } else if (TextUtils.equals(coinName, TabCoinType.STABLE.getValue())) {
            //稳定币
            CurrencyUtils.STABLE_PRICE = queryPriceBean.getResult().get(0).getResult();
        } else if (TextUtils.equals(coinName, TabCoinType.BOND.getValue())) {
            //债券币
            CurrencyUtils.BOND_PRICE = queryPriceBean.getResult().get(0).getResult();
        }
    }

    @Override
    public void queryPriceFaild(Exception e, String msg) {

    }

    public void logSentFriendRequestEvent() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo results are forwarded to the TakePhoto instance first, when one exists, and then
        // to the superclass for fragments.
        TakePhoto takePhoto = TakePhotoManager.INSTANCE.getTakePhoto();
        if (takePhoto != null) {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initDialog() {
        // Same 3000 ms offset as the update check: while the mode-switch animation plays, the
        // activity banner request is held back so its dialog does not cover the animation.
        mainRadioGroup.postDelayed(() -> presenter.activeRequst(new HashMap<>()), QuavovexBaseApplication.gIsSwitchAppMode ? 3000 : 0);

        //初始化活动弹框
        festDialog = DialogUtils.festDialog(mContext, R.layout.pop_festival, R.style.alpha_scale_center, new DialogUtils.IViewInit() {
            @Override
            public void initView(View view) {
                TextView tvDetail = view.findViewById(R.id.tv_pop_fest_detail);
                ImageView imgClose = view.findViewById(R.id.img_close);
                imgClose.setOnClickListener(this);
                tvDetail.setOnClickListener(this);
                imgBgActive = view.findViewById(R.id.img_main);
                imgBgActive.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_close:
                        DialogUtils.dismiss(festDialog);
                        break;
                    case R.id.img_main:
                    case R.id.tv_pop_fest_detail:
                        QuavovexRouter.getQuavovexAccount().startWebActivity(mContext, mFestAvtiveBean.getUrl(), mFestAvtiveBean.getTitle());
                        DialogUtils.dismiss(festDialog);
                        break;
                }
            }
        });
        festDialog.setCancelable(true);
        // The image loads only when the dialog is shown, by which point mFestAvtiveBean has been
        // set by activeRequstSuc; the check skips Glide for a finishing or destroyed activity.
        festDialog.setOnShowListener(dialog -> {
            if (!isFinishing() && !isDestroyed()) {
                Glide.with(this).load("https://img.cdn.example/" + mFestAvtiveBean.getImgsrc()).into(imgBgActive);
            }
        });
    }

    @Override
    public void activeRequstSuc(WebBannerBean obj) {
        //显示活动弹框
        List<WebBannerBean.ResultBeanX> resultBeanX = obj.getResult();
        if (CollectionUtils.isEmpty(resultBeanX)) {
            return;
        }
        WebBannerBean.ResultBeanX.ResultBean resultBean = resultBeanX.get(0).getResult();
        if (resultBean == null) {
            return;
        }
        List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean> mItem = resultBean.getItems();
        if (CollectionUtils.isEmpty(mItem)) {
            return;
        }
        WebBannerBean.ResultBeanX.ResultBean.ItemsBean itemsBean = mItem.get(0);
        if (itemsBean == null) {
            return;
        }
        String webSite = LanguageUtils.getLanguageFlag();
        // This compares references, not contents, so the ko-kr fallback to en-ww applies only when
        // getLanguageFlag returns that same string instance.
        if (webSite == "ko-kr") {
            webSite = "en-ww";
        }
        mFestAvtiveBean = parseWebUrlBean(itemsBean.getUrl(), webSite);
        if (mFestAvtiveBean == null) {
            return;
        }
        mFestAvtiveBean.setTitle(itemsBean.getName());
        festDialog.show();
    }

    @Override
    public void activeRequstFaild(Exception e, String msg) {

    }

    /**
     * The item url holds a JSON list of per-language entries; the first entry whose lang equals
     * webSite is returned, or null when none match.
     */
    public FestAvtiveBean parseWebUrlBean(String url, String webSite) {
        FestAvtiveBean resultBean = null;
        Gson gson = new Gson();
        List<FestAvtiveBean> mWebUrlBean = gson.fromJson(url, new TypeToken<List<FestAvtiveBean>>() {
        }.getType());
        for (int i = 0; i < mWebUrlBean.size(); i++) {
            if (webSite.equals(mWebUrlBean.get(i).getLang())) {
                resultBean = mWebUrlBean.get(i);
                return resultBean;
            }
        }
        return resultBean;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNewsDialog(intent);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the EventBus registration in initData; the keyboard
        // manager created there is released last.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SubUtil.INSTANCE.unbind(this);

        //解除截屏监听
        ScreenShotsUtils.INSTANCE.unregister();

        SpManager.INSTANCE.saveSpUserJson();
        UserInfoObserve.INSTANCE.clearObservers();
        mNumberKeyboardManager.release();
    }

    @Override
    public void finish() {
        // Clears the static drawer flag so it does not stay true into the next instance.
        isSwitchMode = false;
        super.finish();
    }

    /**
     * Returns null to fit the Unit-returning callback expected by the Kotlin subscription helper.
     */
    private Unit onTelneVikShowMore(String s) {
        telneVikShowMore();
        return null;
    }

    private void telneVikShowMore() {
        fragmentReplace(1);
        RadioIndex = 1;
        regain();
    }
}
