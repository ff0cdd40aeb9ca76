package com.quavovex.www.module_quavovex_account.ui.telnevik;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.quavovex.www.quavovex_library.account.AccountProxy;
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication;
import com.quavovex.www.quavovex_library.base.QuavovexPresenter;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.bean.AppInfoBean;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.data.AppInfoService;
import com.quavovex.www.quavovex_library.db.Account;
import com.quavovex.www.quavovex_library.db.MarketTipsIdDb;
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg;
import com.quavovex.www.quavovex_library.eventbus.SensitiveMsg;
import com.quavovex.www.quavovex_library.eventbus.SwitchAccountDrawerEventMsg;
import com.quavovex.www.quavovex_library.manager.AccountManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManagerV3;
import com.quavovex.www.quavovex_library.manager.NewsUnreadManager;
import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.model.TotalAssetsBean;
import com.quavovex.www.quavovex_library.model.TradeAreaListBean;
import com.quavovex.www.quavovex_library.model.UserInformationBean;
import com.quavovex.www.quavovex_library.model.WebBannerBean;
import com.quavovex.www.quavovex_library.model.WebUrlBean;
import com.quavovex.www.quavovex_library.mvp.CommonConstract;
import com.quavovex.www.quavovex_library.mvp.CommonPresenter;
import com.quavovex.www.quavovex_library.network.NetworkUtils;
import com.quavovex.www.quavovex_library.network.cache.ApiCacheBean;
import com.quavovex.www.quavovex_library.network.cache.CacheManager;
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils;
import com.quavovex.www.quavovex_library.network.rx.RetryStrategy;
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3;
import com.quavovex.www.quavovex_library.network.rx.RxJavaUtils;
import com.quavovex.www.quavovex_library.search.SearchCoinPairActivity;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.shared.UserInfoObserve;
import com.quavovex.www.quavovex_library.melvoto.QuavovexTimManager;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ActivityRouter;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.JpushUtils;
import com.quavovex.www.quavovex_library.utils.LanguageUtils;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.SortHelper;
import com.quavovex.www.quavovex_library.utils.WebUrlBeanParseUtils;
import com.quavovex.www.quavovex_library.utils.networkmonitor.MonitorListener;
import com.quavovex.www.quavovex_library.utils.networkmonitor.NetworkMonitor;
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus;
import com.quavovex.www.quavovex_library.view.SensitiveCheckbox;
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.AutoHeightViewPager;
import com.quavovex.www.quavovex_library.widget.TelneVikMarketsIndicator;
import com.quavovex.www.quavovex_library.widget.banner.Banner;
import com.quavovex.www.quavovex_library.widget.banner.Transformer;
import com.quavovex.www.quavovex_library.widget.banner.loader.QuavovexBannerImageLoader;
import com.quavovex.www.module_quavovex_account.R;
import com.quavovex.www.module_quavovex_account.model.PushItemBean;
import com.quavovex.www.module_quavovex_account.model.PushListBean;
import com.quavovex.www.module_quavovex_account.ui.account.mvp.EncourageGoldConstract;
import com.quavovex.www.module_quavovex_account.ui.account.mvp.EncourageGoldPresenter;
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.QuavovexOnlineService;
import com.quavovex.www.module_quavovex_account.ui.telnevik.bean.QRContentBean;
import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.TelneVikGridWidget;
import com.quavovex.www.module_quavovex_account.ui.telnevik.entrance.EditEntranceActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.scan.ConfirmLoginActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.scan.ScanLoginActivity;
import com.quavovex.www.module_quavovex_account.ui.telnevik.trader.ApplyTraderState;
import com.quavovex.www.module_quavovex_account.ui.telnevik.widget.BindSafeBottomDialog;
import com.quavovex.www.module_quavovex_account.ui.telnevik.widget.TelneVikHeaderWidget;
import com.quavovex.www.module_quavovex_account.ui.telnevik.widget.NoviceTeachingStepWidget;
import com.quavovex.www.module_quavovex_account.ui.telnevik.widget.WelcomeRegisterDialog;
import com.quavovex.www.module_quavovex_account.ui.changepwd.ChangePwdActivity;
import com.quavovex.www.module_quavovex_account.ui.login.LoginActivity;
import com.quavovex.www.module_quavovex_account.ui.login.onekey.OneKeyLoginManager;
import com.quavovex.www.module_quavovex_account.ui.tabmarket.BaseLazyFragment;
import com.quavovex.www.module_quavovex_account.ui.tabmarket.CoinOptionPageAdapter;
import com.quavovex.www.module_quavovex_account.ui.tabmarket.TabMarketFragment;
import com.quavovex.www.module_quavovex_account.widget.ItemTelneVikMarketsView;
import com.quavovex.www.module_quavovex_account.widget.NewsNoticesContainer;
import com.quavovex.www.module_quavovex_account.widget.dialog.LeverageTradingNoticeDialog;
import com.quavovex.www.module_quavovex_account.widget.dialog.NewGuideDialog;
import com.quavovex.www.module_quavovex_account.widget.dialog.news.NewsNoticesDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.toast.ToastUtils;
import com.frank.www.base_library.utils.AppUtil;
import com.frank.www.base_library.utils.CollectionUtils;
import com.frank.www.base_library.utils.GsonUtils;
import com.frank.www.base_library.utils.MMKVManager;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.thread.ExecutorUtils;
import com.frank.www.base_library.utils.ui.DisplayUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleTransformer;

import app.network.urls.ApiUrls;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.litepal.LitePal;

/**
 * 首页
 */
@SuppressLint("CheckResult")
public class TelneVikFragment extends RxBaseFragment implements TelneVikConstract.View, CommonConstract.View, EncourageGoldConstract.View, MonitorListener {
    public static final int BANNER_FLOW_TIME = 3000;
    private static final String NEED_SHOW_NEWEST_CONTENT = "NEED_SHOW_NEWEST_CONTENT";
    public static final int DEAL_POSITION = 2;


    private TelneVikPresenter telneVikPresenter;
    private CommonConstract.Presenter mvpCommonPresenter;
    private EncourageGoldPresenter encourageGoldPresenter;
    public static final String OFFICE = "https://www.exchange.example/";
    private int current;
    private List<TradeAreaListBean.ResultBean> list;
    private List<Integer> titles;
    private List<BaseLazyFragment> fragments;


    private int homeViewPagerPosition = 0;
    public ImageView show_drawer_icon;
    private List<WebUrlBean> bannerDatas = new ArrayList<>();
    public Banner banner;
    public ImageView scanImageView;

    // 新手引导
    public View noviceTeachingContainer;
    public View normalContainer;
    public TextView tv_user_name;
    private final List<MarketTipsIdDb> marketTipsList = new ArrayList<>();
    public TelneVikGridWidget homeGridWidget;
    public TelneVikMarketsAdapter telneVikMarketsAdapter;
    public ViewPager marketsContainer; // 自选币种 左右轮播栏
    public TelneVikMarketsIndicator marketsIndicator;
    public TextView rankingListTitle1;
    public TextView rankingListTitle3;
    public ImageView beginnerGuide1;
    public ImageView beginnerGuide2;
    public ImageView beginnerGuide3;
    public ImageView activityImageView;// 活动消息中心
    public SmartRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    private Disposable dispose;
    private final String notesType = "1004";
    public ViewGroup skipNoviceGuideLayout; // 老手更多进阶 跳过新手引导
    public TelneVikHeaderWidget homeHeaderWidget;
    private int mBannerLastPositionForTrack = -1;
    public NoviceTeachingStepWidget noviceTeachingView;
    private Disposable mQrScanReportDisposable;
    private boolean isShowBuy = false;
    public NewsNoticesContainer newsNoticesContainer;

    public static final long FLUSH_ITEMS_TIME = 500;
    /**
     * 公告列表
     */
    private List<PushItemBean> noties;
    /** 小红点 */
    public View view_warn;
    private NewsNoticesDialog mNewsNoticesDialog;
    public View newsNoticesListIcon;

    public View searchCoinTextView;
    private int mNewsDialogPage = -1;
    public SensitiveCheckbox sensitiveCheckbox;
    public ImageView iv_home_tab_more;
    public AutoHeightViewPager homeViewpager;
    public TabLayout includeTab;
    public TelneVikFragment() {
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.HOME_PAGE;
    }

    @Override
    public void onVisible() {
        super.onVisible();

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        NetworkMonitor.Companion.getINSTANCE().addListener(this);

    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        View root = v(R.id.fragment_root);
        //设置与状态栏等高的距离，防止状态栏透明化以后Title View与状态栏重叠
        root.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        if (SharedStatusUtils.isLightMode()) {
            root.setBackgroundResource(R.drawable.bac_layer_home_bg_light);
        } else {
            root.setBackgroundResource(R.drawable.bac_layer_home_bg_night);

        }

        homeGridWidget.refreshData();

        searchCoinTextView.setOnClickListener(v -> {
            SearchCoinPairActivity.Companion.start(getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        activityImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.bac_ic_n_announcement));
        activityImageView.setOnClickListener(v -> {
            //启动活动消息中心
            newsNoticesListIcon.callOnClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        v(R.id.img_customer).setOnClickListener(v -> {
            //在线客服
            QuavovexOnlineService.startOnlineService(getActivity(), ShenCeUtils.TrackPage.HOME_PAGE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //扫码
        scanImageView.setOnClickListener(v -> {
            // The scan button is disabled for 500 ms to stop double taps from opening the camera
            // twice.
            scanImageView.setEnabled(false);
            scanImageView.postDelayed(() -> scanImageView.setEnabled(true), 500);
            if (isLogin()) {
                ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_LOGIN_SCAN_CLICK, null, null, ShenCeUtils.LoginType.QR_CODE_LOGIN, MMKVManager.Companion.getInstance().getAccount(), -1, 1, null, null);
                //调用相机的功能
                scan2Login();
            } else {
                ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_LOGIN_SCAN_CLICK, null, null, ShenCeUtils.LoginType.QR_CODE_LOGIN, null, -1, 0, "APP未登录", null);
                LoginActivity.start(getContext());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        newsNoticesListIcon.setOnClickListener(v -> {
            if (getContext() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (mNewsNoticesDialog == null) {
                mNewsNoticesDialog = new NewsNoticesDialog(getContext());
            }
            if (mNewsNoticesDialog.isShowing()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A page requested through openNewsDialog is used once and then reset to -1.
            mNewsNoticesDialog.setMNewsDialogPage(mNewsDialogPage);
            mNewsDialogPage = -1;
            mNewsNoticesDialog.show(getChildFragmentManager());
            //防抖,防止点击频繁
            v.setClickable(false);
            v.postDelayed(() -> v.setClickable(true), 1000);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //banner
        banner.setBannerStyle(1);
        banner.setImageLoader(new QuavovexBannerImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(BANNER_FLOW_TIME);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(position -> {
            // position indexes bannerDatas directly; the list must match what was passed to
            // banner.setImages.
            WebUrlBean bean0 = bannerDatas.get(position);
            String url = WebUrlBeanParseUtils.parseUrl(bean0);
            String title = bean0.getName();
            if (TextUtils.isEmpty(url)) {
                return;
            }

            //检测下是不是属于模块主动处理
            if (NewsUnreadManager.INSTANCE.checkUrlAndGo(getContext(), url)) {
                return;
            }

            startJSBridgeWebActivity(getContext(), mTrackPage, TelneVikFragment.class.getName(), url, title);

            HashMap<String, Object> map = new HashMap<>();
            map.put("banner_id", bean0.getId());
            map.put("banner_name", bean0.getName());
            map.put("banner_url", url);
            ShenCeUtils.trackBtnClick(ShenCeUtils.TrackPage.MAIN_ACTIVITY_BANNER, ShenCeUtils.TrackBtn.BANNER_BTN, map);
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // The banner loops, so the pager position is mapped back to an index into
                    // bannerDatas.
                    int realPosition = banner.toRealPosition(position);
                    // Only the first display of each real banner position is tracked; the guard is
                    // updated only when the banner is actually visible on the home page, so a
                    // hidden rotation does not consume it.
                    if (realPosition == mBannerLastPositionForTrack) {
                        return;
                    }
                    if (DisplayUtils.isUserVisible(banner) && QuavovexRouter.getQuavovexAppServe().isInHomePage()) {
                        WebUrlBean webUrlBean = bannerDatas.get(realPosition);
                        String url = WebUrlBeanParseUtils.parseUrl(webUrlBean);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("banner_id", webUrlBean.getId());
                        map.put("banner_name", webUrlBean.getName());
                        map.put("banner_url", url);
                        ShenCeUtils.trackPageShow(ShenCeUtils.TrackPage.MAIN_ACTIVITY_BANNER, map);
                        mBannerLastPositionForTrack = realPosition;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initBanner();

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (this.refreshLayout != null) {
                loadData();
                homeGridWidget.refreshData();
                if (isLogin()) {
                    homeHeaderWidget.refreshData();
                }
                MarketDataManager.getInstance().refreshRegister();
            }
            // finishRefresh is posted even when the layout was null at callback time, so the
            // spinner is always closed after the reload calls are issued.
            this.refreshLayout.post(() -> this.refreshLayout.finishRefresh());
        });

        this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, i, i1, i2, i3) -> {
            //控制是否允许刷新
            if ((i1 != 0 && i3 != 0) || i3 - i1 < 0) {
                refreshLayout.setEnableRefresh(false);
            } else {
                refreshLayout.setEnableRefresh(true);
            }
        });
        newsNoticesContainer.setOnNewsNoticesItemClickListener(newsNoticesBean -> {
            String url;
            String title;
            if (newsNoticesBean != null) {
                url = newsNoticesBean.getContent().getUrl();
                title = newsNoticesBean.getContent().getTitle();
            } else {
                url = OFFICE;
                title = "";
            }
            QuavovexRouter.getQuavovexAccount().startWebActivity(getContext(), url, title, true);
            if (newsNoticesBean != null && newsNoticesBean.isUnRead()) {
                newsNoticesBean.setReaded();
                NewsUnreadManager.INSTANCE.browseID(notesType, newsNoticesBean.getId().longValue());
            }
        });
        iv_home_tab_more.setOnClickListener(v -> {
            includeTab.fullScroll(View.FOCUS_RIGHT);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        initAdapter();
    }


    @Override
    public void initData() {
        QuavovexTimManager.initMelvoToIfOrder(QuavovexBaseApplication.getInstance().getFrontActivity());
        noties = new ArrayList<>();
        String lang = LanguageUtils.getLanguageFlag();

        telneVikPresenter = new TelneVikPresenter(this);
        mvpCommonPresenter = new CommonPresenter(this);
        encourageGoldPresenter = new EncourageGoldPresenter(this);

        List<SortHelper.MarketOrder> sortType = new ArrayList<>();
        sortType.add(SortHelper.MarketOrder.LIMIT);
        sortType.add(SortHelper.MarketOrder.MAIN_COIN);
        sortType.add(SortHelper.MarketOrder.CNY_AMOUNT);
        sortType.add(SortHelper.MarketOrder.NEW_COIN);
        sortType.add(SortHelper.MarketOrder.DE_FI);
        sortType.add(SortHelper.MarketOrder.GAME_FI);

        // loadData runs before the tab fragments exist; fields it depends on must not include
        // fragments.
        loadData();
        startInterval();

        fragments = new ArrayList<>();

        list = TelneVikTradeAreaListManager.getInstance().getTradeAreaList();
        titles = TelneVikTradeAreaListManager.getInstance().getTitles();
        // sortType has six entries, so one trade area per entry at most; a seventh area would
        // throw IndexOutOfBoundsException here.
        for (int i = 0; i < list.size(); i++) {
            // Each tab fragment gets the shared view pager and its index so it can size itself
            // inside the auto-height pager.
            BaseLazyFragment fragment = BaseLazyFragment.newInstance(homeViewpager, i, list.get(i));
            fragment.sort(sortType.get(i), true);
            fragments.add(fragment);
        }

        if (TextUtils.equals("zh-cn", lang)) {
            beginnerGuide1.setImageResource(R.drawable.pic_guide_01_cn);
            beginnerGuide2.setImageResource(R.drawable.pic_guide_02_cn);
            beginnerGuide3.setImageResource(R.drawable.pic_guide_03_cn);
        } else {
            beginnerGuide1.setImageResource(R.drawable.pic_guide_01_en);
            beginnerGuide2.setImageResource(R.drawable.pic_guide_02_en);
            beginnerGuide3.setImageResource(R.drawable.pic_guide_03_en);
        }

        //适配异性分辨率
        fixDPI();

        //视图加载完成后再弹出提示
        View viewById = v(R.id.private_bank_root);
        viewById.post(() -> {
            if (SharedStatusUtils.isFirstShowHorizontalNoticeDialog()) {
                SydaVanNoticePop pop = new SydaVanNoticePop(getActivity());
                pop.showAsDropDown(viewById, false);
            }
            if (SharedStatusUtils.isFirstShowLeverageTradingNoticeDialog()) {
                LeverageTradingNoticeDialog dialog = new LeverageTradingNoticeDialog(getContext());
                dialog.show();
            }
        });
        // The cached app info is consumed once: it is cleared before parsing, so the next launch
        // reads it from the server instead.
        String appInfo = MMKVManager.Companion.getInstance().getCachAppInfo();
        if (!TextUtils.isEmpty(appInfo)) {
            MMKVManager.Companion.getInstance().cachAppInfo("");
            try {
                AppInfoBean.ResultBean resultBean = GsonUtils.toBean(appInfo, AppInfoBean.ResultBean.class);
                showHomeConfigInfo(resultBean);
            } catch (Exception e) {
                e.printStackTrace();
                // If the cached JSON cannot be parsed the info is fetched from the server,
                // retrying with binary backoff until it succeeds.
                AppInfoService.getAppInfoFromServer().retryWhen(RetryStrategy::binaryBackoff).subscribe(this::showHomeConfigInfo);
            }
        } else {
            AppInfoService.getAppInfoFromServer().retryWhen(RetryStrategy::binaryBackoff).subscribe(this::showHomeConfigInfo);
        }

        NewsUnreadManager.INSTANCE.setMCallBack(isWarn -> { view_warn.setVisibility(isWarn ? View.VISIBLE : View.GONE); return kotlin.Unit.INSTANCE; });
        NewsUnreadManager.INSTANCE.request();
        //读取未读 缓存
        ApiCacheBean apiCacheBean = CacheManager.readCacheEasy("messageCenter/list" + NewsUnreadManager.INSTANCE.getLangForCookie());
        if (apiCacheBean != null) {
            PushListBean pushListBean = GsonUtils.getGson().fromJson(apiCacheBean.json, PushListBean.class);
            updateView(pushListBean);
        }

        UserInfoObserve.INSTANCE.addObserver(aBoolean -> updateUserIcon());
    }


    private void showHomeConfigInfo(AppInfoBean.ResultBean result) {
        // Buying is shown unless the server marks the OTC setting as hidden.
        isShowBuy = !result.setting.otc.isIs_hide();
        renderNoviceTeachingProcess();
        homeHeaderWidget.setBuyCoinShow(isShowBuy);
        ((TabMarketFragment) fragments.get(0)).setMainPairs(result.home.main_pairs);
    }

    private void requestMarketPair() {
        MarketPairManager.INSTANCE.request();
    }

    /**
     * 请求交易对
     */
    private void requestMarketPairIfNeed() {
        if (MarketPairManager.INSTANCE.getDataList().isEmpty()) {
            requestMarketPair();
        }
        if (MarketPairManagerV3.INSTANCE.getDataList().isEmpty()) {
            requestMarketPairV3();
        }

    }

    private void requestMarketPairV3() {
        MarketPairManagerV3.INSTANCE.request(null);
    }

    private void fixDPI() {
        DisplayMetrics dm = new DisplayMetrics();
        // Without an activity the metrics stay zero, so the images get height 0.
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        double widthScreenPixels = (double) dm.widthPixels;
        // 60 dp of horizontal space is reserved, and the remaining width divided by 6 gives the
        // guide image height. Example: 1080 px wide at density 3 gives (1080 - 180) / 6 = 150 px.
        double sw = 60 * (double) dm.density;
        int newHeight = (int) ((widthScreenPixels - sw) / 6);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, newHeight, 1);
        beginnerGuide1.setLayoutParams(layoutParams1);
        //  二、三图高一致
        beginnerGuide2.setLayoutParams(layoutParams1);
        beginnerGuide3.setLayoutParams(layoutParams1);
    }

    private void initBanner() {
        // Banners cached from the last successful request are shown before the network answer
        // arrives.
        List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean> banners = (List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean>) CacheManager.readCacheEasyV2(KEY_USEFULLINK_BANNER, new TypeToken<List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean>>() {
        }.getType());
        if (banners == null) {
            return;
        }
        updateBanner(banners);
    }

    public final String KEY_USEFULLINK_BANNER = "key_usefulLink_banner";

    /**
     * Appends to bannerDatas without clearing it; callers that reload must clear first or entries
     * duplicate.
     */
    private void updateBanner(List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean> items) {
        for (WebBannerBean.ResultBeanX.ResultBean.ItemsBean bean : items) {
            // Only type 5 items become banners, and only when their url parses to a WebUrlBean;
            // other types are ignored.
            if (bean.getType() == 5) {
                //需要跳转的url
                WebUrlBean webUrlBean = WebUrlBeanParseUtils.parseWebUrlBean(bean.getUrl());
                if (webUrlBean != null) {
                    webUrlBean.setName(bean.getName());
                    webUrlBean.setId(bean.getId() + "");
                    bannerDatas.add(webUrlBean);
                }
            } else if (bean.getType() == 7) {
            }
        }
        // With no usable banners the banner is never started and keeps its default background.
        if (bannerDatas == null || bannerDatas.isEmpty()) {
            return;
        }
        banner.setBackgroundColor(Color.TRANSPARENT);
        banner.setImages(bannerDatas);
        banner.start();
    }

    private void initMarketTips(List<MarketTipsIdDb> marketTipsIdDbs) {
        // Runs only once per fragment; later market-tip responses are saved to the database but
        // never rebuild the carousel.
        if (telneVikMarketsAdapter != null) {
            return;
        }
        if (marketTipsIdDbs == null || marketTipsIdDbs.isEmpty()) {
            return;
        }
        marketTipsList.clear();
        int MAX_SIZE = 6;
        int maxSize = Math.min(MAX_SIZE, marketTipsIdDbs.size());
        // At most six tips are kept, which caps the carousel at two pages of three.
        marketTipsList.addAll(marketTipsIdDbs.subList(0, maxSize));
        int size;
        if (maxSize != 0) {
            // Page count is ceil(maxSize / 3): 6 tips give 2 pages, 4 tips give 2, 3 tips give 1.
            // The else branch is unreachable because empty input already returned.
            int tail = maxSize % 3;
            size = maxSize / 3;
            if (tail != 0) {
                size = size + 1;
            }
        } else {
            size = 1;
        }
        int size2 = size;
        marketsIndicator.initItemView(size2);
        marketsIndicator.setSelectView(0);
        List<ItemTelneVikMarketsView> views = new ArrayList<>();
        for (int i = 0; i < size2; i++) {
            ItemTelneVikMarketsView homeMarketsView = new ItemTelneVikMarketsView(getContext());
            views.add(homeMarketsView);
            homeMarketsView.setOnMarketsItemClickListener(new ItemTelneVikMarketsView.OnItemClickListener() {
                @Override
                public void onItemClick(MarketBean.ResultBean resultBean) {
                    QuavovexRouter.getKlineService().startPortraitKline(getContext(),
                            String.format("%s/%s", resultBean.getCoin_symbol(), resultBean.getCurrency_symbol()),
                            resultBean.getPair_type() == 4 ? TradeEnumType.AccountType.CONTRACT.getFlag() : TradeEnumType.AccountType.TOKEN.getFlag(),
                            mTrackPage
                    );
                }
            });
        }
        telneVikMarketsAdapter = new TelneVikMarketsAdapter(views);
        marketsContainer.setAdapter(telneVikMarketsAdapter);
        // All pages are kept alive so the poller can update every ItemTelneVikMarketsView, not just
        // the visible one.
        marketsContainer.setOffscreenPageLimit(size2);
        marketsContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                marketsIndicator.setSelectView(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restarted so the poller sees the newly filled marketTipsList and adapter right away.
        startInterval();
    }


    @Override
    public int getLayoutId() {
        return R.layout.bac_module_fragment_bix_home;
    }

    public void quickBuy() {
        QuavovexRouter.getShortcutBuyService().startBuyPage(mActivity, null, ShenCeUtils.TrackPage.MAIN_QUICK_OTC_PAGE);
    }

    public static final String IMAG_HOST = "https://img.exchange-cdn.example/";

    @Override
    public void bindView() {

        searchCoinTextView = v(R.id.tv_search);
        sensitiveCheckbox = v(R.id.sensitiveCheckbox);
        homeHeaderWidget = v(R.id.headerWidget);
        homeHeaderWidget.setmActivity((RxBaseActivity) getActivity());

        homeGridWidget = v(R.id.telneVikGridWidget);
        newsNoticesContainer = v(R.id.news_notices_container);
        banner = v(R.id.banner);
        includeTab = v(R.id.include_tab);//顶部tab
        homeViewpager = v(R.id.home_viewpager);//加载fragment

        // 新手引导
        noviceTeachingContainer = v(R.id.novice_teaching_container);
        normalContainer = v(R.id.normal_container);

        activityImageView = v(R.id.activityImageView);
        scanImageView = v(R.id.scanImageView);

        beginnerGuide1 = v(R.id.beginner_guide_1);
        beginnerGuide2 = v(R.id.beginner_guide_2);
        beginnerGuide3 = v(R.id.beginner_guide_3);

        marketsContainer = v(R.id.bix_home_markets_container);
        marketsIndicator = v(R.id.bix_home_markets_container_indicator);
        rankingListTitle1 = v(R.id.ranking_list_title_1);
        rankingListTitle3 = v(R.id.ranking_list_title_3);
        tv_user_name = v(R.id.tv_user_name);

        refreshLayout = v(R.id.smartRefreshLayout);
        scrollView = v(R.id.scroll_view);

        newsNoticesListIcon = v(R.id.news_notices_list_icon);
        skipNoviceGuideLayout = v(R.id.ll_novice_hint);
        noviceTeachingView = v(R.id.novice_teaching_view);

        view_warn = v(R.id.view_warn);
        iv_home_tab_more = v(R.id.iv_home_tab_more);//更多
        show_drawer_icon = v(R.id.show_drawer_icon);
        show_drawer_icon.setOnClickListener((View clicked) -> {
            showDrawer();
            SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
        });
        renderNoviceTeachingProcess();
    }

    @OnClick(R.id.beginner_guide_1)
    public void beginnerGuide1() {
        if (LanguageUtils.isLangCn()) {
            QuavovexRouter.getQuavovexAccount().startWebActivity(getContext(), ApiUrls.digitalAssetsUrl(), getString(R.string.quick_buy), true);

        } else {
            QuavovexRouter.getQuavovexAccount().startWebActivity(getContext(), ApiUrls.commonUrl(), getString(R.string.cbb_details_problem), true);
        }
    }

    @OnClick(R.id.beginner_guide_2)
    public void beginnerGuide2() {

        QuavovexRouter.getQuavovexAccount().startWebActivity(getContext(), ApiUrls.accountSystemUrl() + LanguageUtils.getLanguageFlag(), getString(R.string.one_pic) + getString(R.string.learn_acc_system), true);

    }


    @OnClick(R.id.beginner_guide_3)
    public void beginnerGuide3() {
        QuavovexRouter.getQuavovexAccount().startWebActivity(getContext(), ApiUrls.tradingAssetsUrl(), getString(R.string.guide) + getString(R.string.token_trading), true);
    }

    private void initAdapter() {
        CoinOptionPageAdapter adapter = new CoinOptionPageAdapter(getContext(), getChildFragmentManager(),
                fragments, titles);
        homeViewpager.setAdapter(adapter);
        homeViewpager.setCurrentItem(current, true);
        // Eight offscreen pages keep every trade-area tab alive, so switching tabs does not
        // recreate fragments.
        homeViewpager.setOffscreenPageLimit(8);
        includeTab.setupWithViewPager(homeViewpager);
        includeTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                requestMarketPairIfNeed();
                // The position is checked against both lists because the tab count comes from
                // titles, which may differ from list or fragments.
                if (tab.getPosition() < list.size() && tab.getPosition() < fragments.size()) {
                    current = tab.getPosition();
                    homeViewpager.setCurrentItem(current, true);
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                } else {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                requestMarketPairIfNeed();
            }
        });
        includeTab.setSmoothScrollingEnabled(true);
        includeTab.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { //用于观察视图树的修改

            @Override
            public boolean onPreDraw() {

                // The last tab is measured once after layout: if it ends past the tab bar's right
                // edge, the "more" arrow is shown to scroll to it. The listener removes itself
                // after the first successful measurement.
                TabLayout.Tab tab = includeTab.getTabAt(titles.size() - 1);
                if (tab == null) {
                    return true;
                }
                if (tab.view.getRight() > includeTab.getRight()) {
                    iv_home_tab_more.setVisibility(View.VISIBLE);
                } else {
                    iv_home_tab_more.setVisibility(View.GONE);
                }
                includeTab.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager height is recalculated for the newly selected page's content.
                homeViewpager.resetHeight();
                homeViewPagerPosition = position;
                initRankingListTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick(R.id.show_more)
    public void showMore() {
        //发送数据
        RxBus.INSTANCE.post("bix_home_show_more");
    }

    @OnClick(R.id.clickNoviceCenter)
    public void clickNoviceCenter() {
        QuavovexRouter.getQuavovexAccount().startWebActivity(getContext(), "https://support.exchange.example/hc/zh-cn/categories/115000398333", "", false);
    }

    @OnClick(R.id.clickNoviceMore)
    public void clickNoviceMore() {
        EditEntranceActivity.start(mTrackPage, getContext());
    }

    @OnClick(R.id.setSkipNoviceGuide)
    public void setSkipNoviceGuide() {
        SPUtils.getInstance().put(NEED_SHOW_NEWEST_CONTENT, false);
        renderNoviceTeachingProcess();
    }

    /**
     * 新手引导模块 角色渲染
     */
    private void renderNoviceTeachingProcess() {
        startInterval();
        normalContainer.setVisibility(View.VISIBLE);
        noviceTeachingContainer.setVisibility(View.GONE);
        skipNoviceGuideLayout.setVisibility(View.GONE);
    }

    @Override
    public void requestMarketInfoSuc(boolean isSimulate, String code, String message) {

    }

    @Override
    public void requestMarketInfoFailed(BaseModelBean.Error errorBean) {
    }

    @Override
    public void loadData() {
        loadNotes();

        HashMap<String, Object> username = new HashMap<>();
        mvpCommonPresenter.request(username, "usefulLink/get");

        if (isLogin()) {
            encourageGoldPresenter.requestEncourageGold();
        }
        QuavovexPresenter.getMarketTips()
                .subscribe(marketTipsIdDbList -> {
                    // The stored tip list is replaced wholesale: old rows are deleted before the
                    // new list is saved.
                    LitePal.deleteAll(MarketTipsIdDb.class);
                    LitePal.saveAll(marketTipsIdDbList);
                    initMarketTips(marketTipsIdDbList);
                }, throwable -> {
                    MyLog.info(throwable);
                });
        requestMarketPair();
        requestMarketPairV3();
    }

    @Override
    public void failed(Map<String, Object> quavovexPostMap, String url, Exception e, String cacheDataOrErrorMsg, String... errorCode) {
        toastShort(getContext(), cacheDataOrErrorMsg);
    }

    @Override
    public void suc(Map<String, Object> quavovexPostMap, String url, String response, String... errorCode) {
        if (TextUtils.equals(url, "usefulLink/get")) {
            WebBannerBean webBannerBean = new Gson().fromJson(response, WebBannerBean.class);
            // Only the first result group's items are used as banners.
            List<WebBannerBean.ResultBeanX.ResultBean.ItemsBean> banners = webBannerBean.getResult().get(0).getResult().getItems();
            // bannerDatas is cleared only when the response has items, so an empty response keeps
            // the current banners while still overwriting the cache with the empty list.
            if (banners.size() > 0) {
                bannerDatas.clear();
            }
            CacheManager.saveCacheWithLang(KEY_USEFULLINK_BANNER, banners);
            updateBanner(banners);
        }
    }

    @Override
    public void change(boolean selected) {
        if (selected) {
            requestMarketPairIfNeed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        homeHeaderWidget.refreshLayout();

        requestInfo();
        startInterval();
        initRankingListTitle();
        setChildStatus(true);
        MarketDataManager.getInstance().refreshRegister();

        new ApplyTraderState(getActivity()).checkState();
        requestMarketPairIfNeed();
        if (!isHidden()) {
            ShenCeUtils.trackPageShow(mTrackPage);
        }
    }

    /**
     * A child is told its parent is visible only if it is itself visible to the user; the loop
     * stops at the first null fragment.
     */
    private void setChildStatus(boolean visibleStatus) {
        if (CollectionUtils.isNotEmpty(fragments)) {
            for (BaseLazyFragment fragment : fragments) {
                if (fragment == null) {
                    return;
                }
                if (fragment.isVisibleToUser()) {
                    fragment.onParentVisibleChange(visibleStatus);
                } else {
                    fragment.onParentVisibleChange(false);
                }
            }
        }
    }

    private void initRankingListTitle() {
        // The third ranking column shows 24h turnover in the user's currency only on the
        // DEAL_POSITION tab (index 2).
        if (homeViewPagerPosition == DEAL_POSITION) {
            rankingListTitle1.setText(R.string.the_name);
            rankingListTitle3.setText(getString(R.string.order_history_money_24h, CurrencyUtils.getName()));
        } else {
            rankingListTitle1.setText(R.string.the_name);
            rankingListTitle3.setText(R.string.sort_bar_24h_txt);
        }
    }

    /**
     * The poller and market subscriptions are stopped while paused and restarted in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        RxJavaUtils.dispose(dispose);
        setChildStatus(false);
        MarketDataManager.getInstance().unregisterAll();
        if (!isHidden()) {
            ShenCeUtils.trackPageClose(mTrackPage);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(AccountEventMsg msg) {
        // Both "shown" flags are reset so each account change can show its prompts again.
        BindSafeBottomDialog.isShowed = false;
        ChangePwdActivity.isShowed = false;
        homeHeaderWidget.refreshLayout();
        homeGridWidget.refreshData();
        renderNoviceTeachingProcess();
        QuavovexPresenter.queryStrategyAgree();
        noviceTeachingView.setProcessData();
        QuavovexTimManager.initMelvoToIfOrder(QuavovexBaseApplication.getInstance().getFrontActivity());

        updateUserIcon();
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            sensitiveCheckbox.setVisibility(View.GONE);
            return;
        }
        JpushUtils.setAlias(getContext(), account.getUser_id());
        // After a one-key login without a password, the set-password guide is shown once, one
        // second later so the home screen is laid out first.
        if (OneKeyLoginManager.isOnekeyLogin && account.noPwd()) {
            if (ChangePwdActivity.isShowed) {
                return;
            }
            refreshLayout.postDelayed(() -> ChangePwdActivity.showGuideDialog(getContext(), null), 1000);
        }
        AccountProxy proxy = new AccountProxy();
        tv_user_name.setText(proxy.getNicknameDisplay());
        if (proxy.hasNickname()) {
            sensitiveCheckbox.setVisibility(View.GONE);
        } else {
            sensitiveCheckbox.setVisibility(View.VISIBLE);
            sensitiveCheckbox.setChecked(proxy.isEyeOpen());
        }

        // Accounts missing Google or email binding get the bind prompt 1.5 s later; child accounts
        // are skipped, and the activity is checked again because it may be destroyed by then.
        if (!account.isBindGoogle() || !account.isBindEmail()) {
            if (!BindSafeBottomDialog.isShowed) {
                refreshLayout.postDelayed(() -> {
                    if (!account.isChildAccount() && !AppUtil.INSTANCE.isDestroy(mActivity)) {
                        new BindSafeBottomDialog(mActivity).show();
                    }
                }, 1500);
            }
        }
        NewsUnreadManager.INSTANCE.request();
    }

    //展示抽屉
    public void showDrawer() {
        EventBus.getDefault().post(new SwitchAccountDrawerEventMsg(true));
    }

    private void requestInfo() {
        updateUserIcon();
        if (isLogin()) {
            homeHeaderWidget.refreshData();
            telneVikPresenter.getUserInfo();
        }
    }

    /**
     * 总资产为零时弹出新手引导
     */
    @Subscribe
    public void getTotalAssetsSuccess(TotalAssetsBean.ResultBeanX.TotalAssets totalAssets) {
        // A total BTC value of zero or less counts as a new user; the guide dialog is shown only
        // once per install and only when logged in.
        if (new BigDecimal(totalAssets.total_btc).compareTo(BigDecimal.ZERO) <= 0) {
            if (SharedStatusUtils.isFirstShowNewestDialog() && isLogin()) {
                SharedStatusUtils.setFirstShowNewestDialog(false);
                NewGuideDialog dialog = new NewGuideDialog(getContext());
                dialog.setOnNewGuideDialogClickListener(new NewGuideDialog.OnNewGuideDialogClickListener() {
                    @Override
                    public void onNewGuideDialogClick(int index) {
                        // Choosing the first option keeps the novice content; any other option
                        // marks the user as a veteran and shows the welcome dialog.
                        if (index == 0) {
                            SPUtils.getInstance().put(NEED_SHOW_NEWEST_CONTENT, true);
                        } else {
                            SPUtils.getInstance().put(NEED_SHOW_NEWEST_CONTENT, false);
                            telneVikPresenter.veteran();
                            new WelcomeRegisterDialog(mActivity).show();
                        }
                        renderNoviceTeachingProcess();
                    }
                });
                dialog.show();
            }
        } else {
            SPUtils.getInstance().put(NEED_SHOW_NEWEST_CONTENT, false);
            renderNoviceTeachingProcess();
        }
    }

    @Override
    public void getUserInfoSuc(@NotNull UserInformationBean result) {
        UserInformationBean.ResultBean resultBean = result.getResult();
        AccountManager.getInstance().saveOrUpdateAccount(resultBean);
        renderNoviceTeachingProcess();
        UserInfoObserve.INSTANCE.update();
    }

    @Override
    public void getUserInfoFailed(@NotNull BaseModelBean.Error errorBean) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and the network monitor here, in onDestroy, matching the
        // registration in onCreate.
        EventBus.getDefault().unregister(this);
        banner.stopAutoPlay();
        NetworkMonitor.Companion.getINSTANCE().removeListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Request code 9 is the one used by ScanLoginActivity.startForResult in this fragment's
        // scan flow.
        if (requestCode == 9) {
            String resultContent = data.getExtras().getString("result_string");
            handleQrContent(resultContent);
        }
    }

    /* 扫码返回处理结果
     * @param result
     */
    private void handleQrContent(String result) {
        try {
            QRContentBean bean = GsonUtils.getGson().fromJson(result, QRContentBean.class);
            // A payload without the isQuavovex field is rejected as an unrecognised QR code.
            if (bean == null || bean.isQuavovex == null) {
                ToastUtils.showShort(requireActivity().getString(R.string.illegal_qr_code));
                ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_QRCODE_RT, null, null, ShenCeUtils.LoginType.QR_CODE_LOGIN, MMKVManager.Companion.getInstance().getAccount(), -1, 0, "未识别二维码", null);
            } else {
                // The scan is reported to the server before the confirm screen opens; a previous
                // report still in flight is disposed first.
                qrScanLoginReport(bean);
                ConfirmLoginActivity.start(getContext(), bean);
                ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_QRCODE_RT, null, null, ShenCeUtils.LoginType.QR_CODE_LOGIN, MMKVManager.Companion.getInstance().getAccount(), -1, 1, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(requireActivity().getString(R.string.illegal_qr_code));
            ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_QRCODE_RT, null, null, ShenCeUtils.LoginType.QR_CODE_LOGIN, MMKVManager.Companion.getInstance().getAccount(), -1, 0, "未识别二维码：" + e.getMessage(), null);
        }
    }


    /**
     * 二维码扫描上报
     *
     * @param bean
     */
    private void qrScanLoginReport(QRContentBean bean) {
        RxJavaUtils.dispose(mQrScanReportDisposable);
        HashMap<String, Object> map = new HashMap<>();
        map.put("qr_id", bean.qr_id);
        map.put("key", bean.key);
        mQrScanReportDisposable = NetworkUtils.getRequestService("33018").qrScanReport(map)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .subscribe();
    }

    /**
     * 处理相机
     */
    private void scan2Login() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ScanLoginActivity.startForResult(this);
                    } else {
                        ToastUtils.showShort(R.string.camera_permission_hint);
                        ShenCeUtils.trackLoginProcess(ShenCeUtils.EventName.APP_QRCODE_RT, null, null, ShenCeUtils.LoginType.QR_CODE_LOGIN, MMKVManager.Companion.getInstance().getAccount(), -1, 0, "相机权限未打开", null);
                    }
                });

    }

    //打开H5页面，并注册页面跳转处理
    public static void startJSBridgeWebActivity(Context context, ShenCeUtils.TrackPage trackPage, String tag, String url, String title) {
        // The handler is registered under the caller's tag so the web page can route jump actions
        // back into the app for that caller.
        JSBridgeWebActivity.registerHandler(tag, "appPushPersonalPostAction", (data, function) -> {
            //解析链接
            ActivityRouter.onH5JumpAppPage(context, data, trackPage);
        });
        JSBridgeWebActivity.startActivity(context, url, title, tag, false);
    }

    /**
     * Hiding and showing the fragment mirrors onPause and onResume: polling, market subscriptions
     * and page tracking start and stop together.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        MyLog.info("onHiddenChanged", hidden);

        super.onHiddenChanged(hidden);
        if (hidden) {
            MarketDataManager.getInstance().unregisterAll();
            RxJavaUtils.dispose(dispose);

        } else {
            startInterval();
            requestInfo();
            MarketDataManager.getInstance().refreshRegister();
        }
        initRankingListTitle();
        setChildStatus(!hidden);
        requestMarketPairIfNeed();
        if (!hidden) {
            ShenCeUtils.trackPageShow(mTrackPage);
        } else {
            ShenCeUtils.trackPageClose(mTrackPage);
        }
    }

    private void startInterval() {
        RxJavaUtils.dispose(dispose);
        // Polls every FLUSH_ITEMS_TIME (500 ms) and keeps only the newest tick under backpressure,
        // so a slow map step never queues stale market snapshots; any earlier poller is disposed
        // first so only one runs at a time.
        dispose = Flowable.interval(FLUSH_ITEMS_TIME, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .map(aLong -> {
                    List<MarketBean.ResultBean> allCoinMarket = MarketDataManager.getInstance().selectAreaListSortPriceForTelneVik();
                    // An empty map is returned instead of null because RxJava map may not emit
                    // null; renderMarketTips treats empty as "nothing to draw".
                    if (allCoinMarket == null || allCoinMarket.isEmpty()) {
                        return new HashMap<>();
                    }
                    List<MarketBean.ResultBean> items = new ArrayList<>();
                    // Matching keeps the order of marketTipsList, not the market sort order, and a
                    // coin id that appears twice in the market list is added twice.
                    for (MarketTipsIdDb idDb : marketTipsList) {
                        for (MarketBean.ResultBean resultBean : allCoinMarket) {
                            if (TextUtils.equals(idDb.getCoinId(), String.valueOf(resultBean.getId()))) {
                                items.add(resultBean);
                            }
                        }
                    }
                    //构建返回
                    Map<ItemTelneVikMarketsView, List<MarketBean.ResultBean>> rMap = new HashMap<>();
                    // telneVikMarketsAdapter is null until initMarketTips has built it; a tick
                    // before then throws here and the empty error handler swallows it, so nothing
                    // renders until the adapter exists.
                    for (int i = 0; i < telneVikMarketsAdapter.getList().size(); i++) {
                        List<MarketBean.ResultBean> list = new ArrayList<>();
                        //获取右侧的Item
                        rMap.put(telneVikMarketsAdapter.getList().get(i), list);
                        // Each page shows up to three pairs: page i takes items [i*3, min((i+1)*3,
                        // size)). Example: 5 matched items give page 0 items 0..2 and page 1 items
                        // 3..4.
                        int maxIndex = Math.min((i + 1) * 3, items.size());
                        // When fewer matched items exist than pages need (e.g. 2 items but 2
                        // pages, so page 1 starts at 3 > 2), the whole map is dropped and
                        // renderMarketTips leaves the previous views untouched.
                        if (i * 3 > maxIndex) {
                            //数据不足
                            return new HashMap<>();
                        }
                        list.addAll(items.subList(i * 3, maxIndex));
                    }
                    return rMap;
                })
                .subscribeOn(ExecutorUtils.getRxJavaSchedulerSingle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> renderMarketTips((Map<ItemTelneVikMarketsView, List<MarketBean.ResultBean>>) map), throwable -> {
                });
    }

    private void renderMarketTips(Map<ItemTelneVikMarketsView, List<MarketBean.ResultBean>> rMap) {
        if (rMap == null || rMap.isEmpty()) {
            return;
        }
        for (Map.Entry<ItemTelneVikMarketsView, List<MarketBean.ResultBean>> entry : rMap.entrySet()) {
            ItemTelneVikMarketsView view = entry.getKey();
            List<MarketBean.ResultBean> list = entry.getValue();
            view.renderView(list);
        }
    }


    private void updateUserIcon() {
        AccountProxy proxy = new AccountProxy();
        if (!proxy.isLogin()) {
            tv_user_name.setVisibility(View.GONE);
            sensitiveCheckbox.setVisibility(View.GONE);
            show_drawer_icon.setImageResource(R.drawable.ic_user_icon);
        } else {
            // The placeholder shows while the avatar loads; logged-out users get the default icon
            // instead.
            Glide.with(getContext())
                    .load(proxy.getAvatar())
                    .placeholder(getContext().getResources().getDrawable(R.drawable.bac_ic_home_avatar))
                    .into(show_drawer_icon);
            tv_user_name.setVisibility(View.VISIBLE);
            tv_user_name.setText(proxy.getNicknameDisplay());
            if (!proxy.hasNickname()) {
                sensitiveCheckbox.setVisibility(View.VISIBLE);
                // Toggling the checkbox reloads the account proxy so the displayed nickname
                // follows the new setting.
                sensitiveCheckbox.setOnUserInfoChangedListener(bean -> {
                    proxy.refresh();
                    tv_user_name.setText(proxy.getNicknameDisplay());
                });
            } else {
                sensitiveCheckbox.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensitiveChanged(SensitiveMsg msg) {
        AccountProxy proxy = new AccountProxy();
        if (proxy.isLogin()) {
            tv_user_name.setText(proxy.getNicknameDisplay());
            sensitiveCheckbox.setChecked(proxy.isEyeOpen());
        } else {
            sensitiveCheckbox.setVisibility(View.GONE);
        }
    }


    @Override
    public void openNewsDialog(int page) {
        if (getView() == null) {
            return;
        }
        mNewsDialogPage = page;
        // The dialog opens after a 100 ms delay, once the soft keyboard has been hidden.
        getView().postDelayed(() -> {
            KeyboardUtils.hideSoftInput(getView());
            newsNoticesListIcon.callOnClick();
        }, 100);
    }

    public void loadNotes() {
        Map<String, Object> map = new HashMap<>();
        String lang = NewsUnreadManager.INSTANCE.getLangForCookie();
        map.put("lang", lang);
        map.put("ios", 0);
        map.put("web", 0);
        map.put("android", 1);
        // Only the first page of up to ten notices of type notesType is requested, for the Android
        // client.
        map.put("page", 1);
        map.put("size", 10);
        map.put("alertType", notesType);
        RxHttpV3.publicPostV3("messageCenter/list", map)
                .map(object -> (BaseModelBeanV3<PushListBean>) GsonUtils.getGson().fromJson(object, new TypeToken<BaseModelBeanV3<PushListBean>>() {
                }.getType()))
                .filter(listBaseModelBean -> ErrorUtils.filterError(listBaseModelBean))
                .map(listBaseModelBean -> listBaseModelBean.getResult())
                .doOnError(throwable -> {
                })
                .subscribe(bean -> {
                    // Empty pages are ignored, so the cached notices and the list on screen stay
                    // as they were.
                    if (CollectionUtils.isEmpty(bean.getRows())) {
                        return;
                    }
                    //缓存数据
                    CacheManager.saveCache("messageCenter/list" + NewsUnreadManager.INSTANCE.getLangForCookie(), GsonUtils.getGson().toJson(bean));
                    updateView(bean);
                });
    }

    private void updateView(PushListBean bean) {
        noties.clear();
        String lang = NewsUnreadManager.INSTANCE.getLangForCookie();
        for (PushItemBean item : bean.getRows()) {
            // Only notices whose language, upper-cased, equals the current cookie language are
            // shown.
            if (TextUtils.equals(item.getLang().toUpperCase(), lang)) {
                noties.add(item);
            }
        }
        newsNoticesContainer.setContentList(noties);
    }
}
