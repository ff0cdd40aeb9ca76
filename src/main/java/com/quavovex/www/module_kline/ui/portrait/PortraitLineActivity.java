package com.quavovex.www.module_kline.ui.portrait;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavovex.kline.KLineView;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.manager.MaginPairManager;
import com.quavovex.www.quavovex_library.manager.MarketPairManager;
import com.quavovex.www.quavovex_library.manager.alert.AlertPriceManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.product.ContractProduct;
import com.quavovex.www.quavovex_library.product.NormalProduct;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils;
import com.quavovex.www.quavovex_library.utils.ExtKt;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.TradeUtils;
import com.quavovex.www.quavovex_library.utils.UmengUtils;
import com.quavovex.www.quavovex_library.utils.networkmonitor.MonitorListener;
import com.quavovex.www.quavovex_library.utils.networkmonitor.NetworkMonitor;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.AutoHeightViewPager;
import com.quavovex.www.quavovex_library.widget.FavoriteView;
import com.quavovex.www.quavovex_library.widget.trade.LandingPairWidget;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_kline.PauseableView;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.consumer.KLineBridge;
import com.quavovex.www.module_kline.consumer.KLineDataConsumer;
import com.quavovex.www.module_kline.model.RawDataItem;
import com.quavovex.www.module_kline.utils.KLineDataManager;
import com.quavovex.www.module_kline.utils.KLineGlobalSetting;
import com.quavovex.www.module_kline.utils.KLineSettings;
import com.quavovex.www.module_kline.widget.BarIndicatorWidget;
import com.quavovex.www.module_kline.widget.ContractInfoView;
import com.quavovex.www.module_kline.widget.KlineGRDialog;
import com.quavovex.www.module_kline.widget.StatusScrollView;
import com.quavovex.www.module_kline.widget.TokenInfoView;
import com.quavovex.www.module_kline.widget.comparison.KlineSharePop;
import com.quavovex.www.module_kline.widget.comparison.PriceComparisonPop;
import com.quavovex.www.module_kline.widget.deals.DealsView;
import com.quavovex.www.module_kline.widget.depth.DepthChart;
import com.quavovex.www.module_kline.widget.depth.DepthListView;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;
import com.quavovex.www.module_kline.widget.kline.indexoption.BaseIndexOptionView;
import com.quavovex.www.module_kline.widget.kline.indexoption.PortraitIndexOptionView;
import com.quavovex.www.module_kline.widget.tickerindex.PortraitTickerView;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.PairUtils;
import com.frank.www.base_library.utils.ui.ScreenUtils;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import product.lookup.QuavovexProductLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 竖屏K线界面
 */
@SuppressLint("CheckResult")
public class PortraitLineActivity extends RxBaseActivity implements KLineBridge, View.OnClickListener, MonitorListener {
    // 是否是标记价格的K线
    public static final String INTENT_KEY_IS_TAG_PRICE_KLINE = "is_tag_price_kline";
    private static final String INTENT_KEY_MARKET_PAIR_TYPE = "intent_key_market_pair_type";
    private static final int REQUEST_CODE = 0x37D;

    private static final int REQUEST_SET_CODE = 0x4D2;

    private boolean mIsTagPriceKLine;
    public BarIndicatorWidget barIndicatorWidget;
    public LinearLayout portraitKlineShareView;
    public AutoHeightViewPager homeViewpager;
    public TabLayout portraitTab;
    private KLineSettings kLineSettings;
    public View klineGuideView;
    public ImageView toolbarIcon;
    public TextView toolbarTitle;
    public TextView tvToolbarSubtitle;
    public TextView tv_alert;

    public KLineView kLineView;

    private int mCurrentTabPosition;

    public TokenInfoView portraiTokenInfoView;

    private QuavovexProduct product;
    public ContractInfoView contractInfoView;
    public DepthChart portraitDepthChart;
    public DepthListView portraitDepthListView;
    public LinearLayout toolbarTitleLayout;
    private boolean isAlert;

    public StatefulLayout kLineLayout;
    private static final int TYPE_NOR = 0;
    private static final int TYPE_NEW_COIN = 1;
    private ArrayList<View> mPageList = new ArrayList<>();
    public DealsView dealsView;
    // 永续
    public View tvContract;
    public LandingPairWidget landingPairWidget;
    public PortraitTickerView portraitTickerView;

    public PortraitIndexOptionView portraitIndexOptionView;

    private String mTokenPair;

    private MarketPairManager.MarketPairType mMarketPairType;

    private String mFinalPair;
    public FavoriteView toolbarFavorite;

    private boolean mIsInScrollState;
    public StatusScrollView portraitScroll;

    private KlineGRDialog mGRDialog;
    public View portraitPriceComparison;

    private List<RawDataItem> mLastKLineDataList;

    public PriceComparisonPop priceComparisonPop;
    private KlineSharePop sharePop;


    public static void start(Context context, String tokenPair, TradeEnumType.AccountType accountType, boolean isTagPriceKLine, ShenCeUtils.TrackPage trackPage, MarketPairManager.MarketPairType marketPairType) {
        UmengUtils.OnEvent("ymtj_spkx_start_23412223");
        Intent intent = new Intent(context, PortraitLineActivity.class);
        intent.putExtra("intent_code", tokenPair);
        // A contract coin pair always opens as CONTRACT_COIN, whatever account type the caller
        // passed.
        if (PairUtils.isContractCoin(tokenPair)) {
            intent.putExtra("intent_type", TradeEnumType.AccountType.CONTRACT_COIN.getFlag());
        } else {
            intent.putExtra("intent_type", accountType.getFlag());
        }
        intent.putExtra(INTENT_KEY_IS_TAG_PRICE_KLINE, isTagPriceKLine);
        intent.putExtra("intent_track_from_page", trackPage);
        intent.putExtra(INTENT_KEY_MARKET_PAIR_TYPE, marketPairType);
        // NEW_TASK lets this be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_portrait_line;
    }

    @Override
    public void bindView() {
        super.bindView();
        homeViewpager = v(R.id.kline_viewpager);
        tv_alert = v(R.id.tv_alert);
        toolbarIcon = v(R.id.toolbar_icon);
        toolbarTitle = v(R.id.toolbar_title);
        kLineView = v(R.id.kLineView);
        kLineLayout = v(R.id.kLineLayout);
        portraitTab = v(R.id.portrait_tab);
        portraitScroll = v(R.id.portrait_scroll);
        toolbarFavorite = v(R.id.toolbar_favorite);
        portraitTickerView = v(R.id.portrait_ticker_view);
        tvToolbarSubtitle = v(R.id.tv_portrait_kline_subtitle);
        portraitIndexOptionView = v(R.id.portrait_index_option_view);
        portraitKlineShareView = v(R.id.ll_kline_share);
        landingPairWidget = v(R.id.landingPairWidget);
        barIndicatorWidget = v(R.id.indicatorBarWidget);
        klineGuideView = v(R.id.klineGuideView);
        toolbarTitleLayout = v(R.id.toolbar_title_layout, this);
        tvContract = v(R.id.tv_contract, this);
        portraitPriceComparison = v(R.id.tv_kline_price_comparison, this);

        v(R.id.tv_kline_share, this).setVisibility(View.VISIBLE);


        v(R.id.go_bot_tv, this);

        v(R.id.tv_alert, this);
        TextView goBuyTextView = v(R.id.go_buy, this);
        TextView goSellTextView = v(R.id.go_sell, this);
        KResManager kResManager = KResManager.INSTANCE;
        goBuyTextView.setBackgroundResource(kResManager.getLeftRadiusBuyBg());
        goSellTextView.setBackgroundResource(kResManager.getRightRadiusSellBg());

        toolbarFavorite.setPage("K线");
        portraitTickerView.setIsAllowAutoRegister(false);
    }

    @Override
    public void initData() {
        mLastKLineDataList = null;

        TradeEnumType.AccountType accountType = TradeEnumType.AccountType.select(getIntent().getIntExtra("intent_type", TradeEnumType.AccountType.TOKEN.getFlag()));

        product = QuavovexProduct.Companion.getInstance(accountType);

        String pair = getIntent().getStringExtra("intent_code");

        if (!TextUtils.isEmpty(pair)) {
            mTokenPair = product.correctPairName(pair);
        }

        mIsTagPriceKLine = getIntent().getBooleanExtra(INTENT_KEY_IS_TAG_PRICE_KLINE, false);

        // mTokenPair is set only when the "intent_code" extra is non-empty, so with an empty or
        // missing pair this line dereferences null. The final pair turns "BTC/USDT" into
        // "BTC_USDT", or into "BTC_USDTTAGPRICE" for a mark price K line, and is only used as the
        // "pair" property in tracking events.
        mFinalPair = mTokenPair.replace("/", "_") + (mIsTagPriceKLine ? "TAGPRICE" : "");

        // 获取传入的对型类型，没有默认
        mMarketPairType = (MarketPairManager.MarketPairType) getIntent().getSerializableExtra(INTENT_KEY_MARKET_PAIR_TYPE);
        if (mMarketPairType == null) {
            mMarketPairType = MarketPairManager.MarketPairType.UNKNOWN;
        }
    }

    @Override
    public void initToolBar() {
        v(R.id.nav_back).setOnClickListener(this);
        setLightStutasBarStyle(R.color.bg_primary);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        kLineSettings = new KLineSettings(kLineView);
        // A mark price K line shows only the main chart.
        kLineSettings.showMainViewOnly(mIsTagPriceKLine);

        boolean isReverseLayout = kLineSettings.readKLineDirection();
        kLineView.refreshLayout(isReverseLayout);

        //刷新K线垂直方向的图标状态
        portraitIndexOptionView.getReverseKLineView().setSelected(isReverseLayout);
        portraitIndexOptionView.setkLineSettings(kLineSettings);

        // 设置分栏的间距
        ExtKt.wrap(portraitTab, R.dimen.space_12dp);

        // 首先判断是否在新币对表里面
        if (MarketDataManager.getInstance().getLandingPairBean(mTokenPair) != null) {
            showNewCoinView();
        } else {
            addViewPage(TYPE_NOR);
        }
        showGRGuide();

        initListener();

        viewBindToken();

        initChartView();

        portraitDepthListView.initItemView(product);

        // 动态获取k线的高度
        portraitScroll.post(new Runnable() {
            @Override
            public void run() {
                int klineHeight = portraitScroll.getMeasuredHeight()
                        - portraitTickerView.getMeasuredHeight()
                        - portraitIndexOptionView.getMeasuredHeight()
                        - ScreenUtils.dp2px(mContext, 95.0F);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) kLineView
                        .getLayoutParams();
                layoutParams.height = klineHeight;
                kLineView.requestLayout();
            }
        });


        PLinePagerAdapter adapter = new PLinePagerAdapter(homeViewpager, mPageList);
        homeViewpager.setAdapter(adapter);
        // A limit of 8 is larger than the most pages ever added (four), so every page stays
        // attached. Pausing and resuming therefore rely on resumeOrPauseTabPage and not on pages
        // being destroyed.
        homeViewpager.setOffscreenPageLimit(8);
        portraitTab.setupWithViewPager(homeViewpager);

        homeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentTabPosition = position;
                // 保存当前选中的分栏
                SharedStatusUtils.setPortraitKlineStatus(mContext, mCurrentTabPosition);
                homeViewpager.resetHeight();
                // Only the selected page is resumed and all the others are paused, so live data
                // flows only to the visible tab.
                resumeOrPauseTabPage(mCurrentTabPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        selectTabPage();

        portraitPriceComparison.setVisibility(product.getPriceComparisonVisibility());

        judgeIsShowContractEntry();

        portraitScroll.setOnScrollStatusListener(new StatusScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStart() {
                MyLog.debug("mPortraitScrollView onScrollStart");
                mIsInScrollState = true;
                portraitTickerView.setIsInScrollState(mIsInScrollState);
                portraitDepthListView.setIsInScrollState(mIsInScrollState);
                portraitDepthChart.setIsInScrollState(mIsInScrollState);
                dealsView.setIsInScrollState(mIsInScrollState);
            }

            @Override
            public void onScrollStop() {
                MyLog.debug("mPortraitScrollView onScrollStop");
                mIsInScrollState = false;
                portraitTickerView.setIsInScrollState(mIsInScrollState);
                portraitDepthListView.setIsInScrollState(mIsInScrollState);
                portraitDepthChart.setIsInScrollState(mIsInScrollState);
                dealsView.setIsInScrollState(mIsInScrollState);

                // 停止滚动之后应该要重置数据
                if (mLastKLineDataList != null) {
                    KLineDataConsumer.networkCallBack(PortraitLineActivity.this, mLastKLineDataList);
                    // The list is indexed at 1 here but at its last element in httpsCallBack, so a
                    // push list must hold at least two items or get(1) throws. This replays the
                    // push data that was held back while scrolling, so the chart and mark price
                    // catch up once the scroll stops.
                    updateTagPriceIfNeed(mLastKLineDataList.get(1).Close);
                }
            }

            @Override
            public void onScrolling() {

            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
        initViews(getIntent().getExtras());
        initToolBar();
    }

    public static void start(Context context, String pair, TradeEnumType.AccountType accountType, boolean isTagPriceKLine) {
        start(context, pair, accountType, isTagPriceKLine, ShenCeUtils.TrackPage.UNKNOWN_PAGE, MarketPairManager.MarketPairType.UNKNOWN);
    }

    private void judgeIsShowContractEntry() {
        // The entry is hidden first, so a pair that is not in the list, or a product that is not
        // spot, keeps it hidden.
        tvContract.setVisibility(View.GONE);

        if (product instanceof NormalProduct) {
            // The contract entry is shown only for spot products whose pair appears in the
            // contract pair list. The tag keeps the pair so the tv_contract click can switch to
            // it.
            ContractTokenPairUtils.INSTANCE.getPairList(strings -> {
                for (String pair : strings) {
                    if (mTokenPair.equals(pair)) {
                        tvContract.setVisibility(View.VISIBLE);
                        tvContract.setTag(pair);
                        break;
                    }
                }
            }, 4);
        }
    }

    private void initChartView() {
        kLineSettings.setLocalRiseFallColor();
        kLineSettings.setPriceFraction(mTokenPair);

        portraitIndexOptionView.useKLineGlobalSetting();
    }

    private void selectTabPage() {
        mCurrentTabPosition = SharedStatusUtils.getPortraitKlineStatus(mContext);
        // A tab index that was saved for a longer page list is reset to 0. This happens when a new
        // coin page has only one tab but the saved index came from the four-tab layout.
        if (mCurrentTabPosition >= mPageList.size()) {
            mCurrentTabPosition = 0;
        }

        TabLayout.Tab portraitTabAt = portraitTab.getTabAt(mCurrentTabPosition);
        // getTabAt can return null if the tab layout has no tabs, so the tab pages must be bound
        // before this call.
        portraitTabAt.select();
    }


    private void goBotPage() {
        QuavovexRouter.getQuavovexTradeService().startBotActivity(mContext);
    }

    /**
     * 跳转交易页面
     */
    private void savePair(boolean isBuyState) {
        // For MARGIN, getPairType returns 1 for isolated only, 2 for cross only and 3 for both.
        // With both, the saved cross preference decides. Any other value falls back to the
        // product's own switchCoin.
        switch (mMarketPairType) {
            case MARGIN:
                int type = MaginPairManager.Companion.getInstance().getPairType(mTokenPair);
                switch (type) {
                    case 1:
                        // 仅杠杆
                        TradeUtils.toTrade(PortraitLineActivity.this, TradeEnumType.AccountType.MARGIN, mTokenPair, isBuyState);
                        break;
                    case 2:
                        // 仅全仓
                        TradeUtils.toTrade(PortraitLineActivity.this, TradeEnumType.AccountType.MARGIN_CROSS, mTokenPair, isBuyState);
                        break;
                    case 3:
                        // 两种都有
                        TradeUtils.toTrade(PortraitLineActivity.this, SharedStatusUtils.isShowMarginCross() ? TradeEnumType.AccountType.MARGIN_CROSS : TradeEnumType.AccountType.MARGIN, mTokenPair, isBuyState);
                        break;
                    default:
                        product.switchCoin(mTrackPage, mTokenPair, isBuyState);
                        break;
                }
                break;
            case SPOT:
            case CONTRACT:
            case UNKNOWN:
                product.switchCoin(mTrackPage, mTokenPair, isBuyState);
                break;
            case MARGIN_FIXED:
                TradeUtils.toTrade(PortraitLineActivity.this, TradeEnumType.AccountType.MARGIN, mTokenPair, isBuyState);
                break;
            case MARGIN_CROSS:
                TradeUtils.toTrade(PortraitLineActivity.this, TradeEnumType.AccountType.MARGIN_CROSS, mTokenPair, isBuyState);
                break;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("pair", mFinalPair);
        ShenCeUtils.trackBtnClick(mTrackFromPage, mTrackPage, isBuyState ? ShenCeUtils.TrackBtn.GO_BUY_BTN : ShenCeUtils.TrackBtn.GO_SELL_BTN, map);

        // This page is always closed after going to the trade page.
        finish();
    }

    private void setAlertView() {
        if (tv_alert == null) return;
        // The alert manager keys pairs with "_", so "BTC/USDT" is looked up as "BTC_USDT".
        if (AlertPriceManager.getInstance().isAlert(mTokenPair.replace("/", "_"))) {
            tv_alert.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.ic_alert_selected), null, null);
            isAlert = true;
        } else {
            isAlert = false;
            tv_alert.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.ic_alert_nor), null, null);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    String intentCode1 = data.getStringExtra("intent_code_1");
                    String intentCode2 = data.getStringExtra("intent_code_2");
                    int accountTypeFlag = data.getIntExtra("intent_type", 0);
                    MarketPairManager.MarketPairType pairType = (MarketPairManager.MarketPairType) data.getSerializableExtra("intent_code");
                    // The option page returns the coin and currency separately, and they are
                    // joined back as "COIN/CURRENCY".
                    String pair = intentCode1 + "/" + intentCode2;
                    QuavovexRouter.getKlineService().startPortraitKline(mContext, pair, accountTypeFlag, mTrackPage, pairType, mIsTagPriceKLine);
                    break;
                case REQUEST_SET_CODE:
                    // After the settings page returns OK from the guide, this page is closed and
                    // the main screen is opened.
                    finish();
                    QuavovexRouter.getQuavovexAppServe().startMainActivity(mContext);
                    break;
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (R.id.toolbar_title_layout == view.getId()) {
            QuavovexRouter.getQuavovexMarketService().startTradeOptionForResult(this, mTokenPair, CoinOptionTarget.TARGET_KLINE, REQUEST_CODE, getAccountType().getFlag());
        } else if (R.id.go_bot_tv == view.getId()) {
            goBotPage();
        } else if (R.id.go_sell == view.getId()) {
            savePair(false);
        } else if (R.id.go_buy == view.getId()) {
            savePair(true);
        } else if (R.id.tv_alert == view.getId()) {
            // The alert page needs both symbols, so a pair without "/" is ignored.
            if (!TextUtils.isEmpty(mTokenPair) && mTokenPair.contains("/")) {
                String[] split = mTokenPair.split("/");
                QuavovexRouter.getQuavovexAccount().startAlertActivity(mContext, split[0], split[1]);
            }
        } else if (R.id.tv_kline_price_comparison == view.getId()) {
            if (priceComparisonPop == null) {
                priceComparisonPop = new PriceComparisonPop(this);
            }
            priceComparisonPop.showPop(mTokenPair.split("/")[0], new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    MarketBean.ResultBean tag = (MarketBean.ResultBean) v.getTag();
                    int accountType;
                    // Pair type 4 opens as a perpetual contract and 5 as margin. Every other type
                    // opens as a spot token.
                    if (tag.getPair_type() == 4) {
                        // 永续
                        accountType = TradeEnumType.AccountType.CONTRACT.getFlag();
                    } else if (tag.getPair_type() == 5) {
                        // 杠杆
                        accountType = TradeEnumType.AccountType.MARGIN.getFlag();
                    } else {
                        accountType = TradeEnumType.AccountType.TOKEN.getFlag();
                    }

                    QuavovexRouter.getKlineService().startPortraitKline(PortraitLineActivity.this, String.format("%s/%s", tag.getCoin_symbol(), tag.getCurrency_symbol()), accountType);

                    priceComparisonPop.dismmis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (R.id.tv_kline_share == view.getId()) {
            showScreenShotHint();
        } else if (R.id.nav_back == view.getId()) {
            finish();
        } else if (R.id.tv_contract == view.getId()) {
            ContractProduct.INSTANCE.switchCoin(mTrackPage, (String) tvContract.getTag(), true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGRDialog != null) {
            mGRDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        initChartView();

        boolean isReverseLayout = kLineSettings.readKLineDirection();
        kLineView.refreshLayout(isReverseLayout);
        kLineView.setReverseYAxisIconView(portraitIndexOptionView.getReverseKLineView());

        portraitIndexOptionView.getReverseKLineView().setSelected(isReverseLayout);

        portraitTickerView.resume();

        resetKline();

        resumeOrPauseTabPage(mCurrentTabPosition);

        NetworkMonitor.Companion.getINSTANCE().addListener(this);

        HashMap<String, Object> map = new HashMap<>();
        map.put("pair", mFinalPair);
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, map);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 保存公共的设置
        kLineSettings.saveKLineWidth();

        portraitTickerView.pause();

        KLineDataManager.getInstance().unregisterKLine();

        // The value −1 never matches an index, so every tab page is paused.
        resumeOrPauseTabPage(-1);

        NetworkMonitor.Companion.getINSTANCE().removeListener(this);

        ShenCeUtils.trackPageClose(mTrackPage);
    }


    /**
     * Every page in mPageList must implement PauseableView, or the cast throws a
     * ClassCastException.
     */
    private void resumeOrPauseTabPage(int expectPosition) {
        for (int i = 0; i < mPageList.size(); i++) {
            View view = mPageList.get(i);
            if (i == expectPosition) {
                ((PauseableView) view).resume();
            } else {
                ((PauseableView) view).pause();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setAlertView();
        kLineSettings.setKLineWidth();
    }

    @Override
    public boolean showOtherIndicator() {
        return true;
    }

    @Override
    public KLineSettings getKLineSettings() {
        return kLineSettings;
    }

    @Override
    public QuavovexProduct getProduct() {
        return product;
    }

    private void setAlertView(String mPrice) {
        // The icon reacts to price only when an alert exists for this pair, which setAlertView()
        // decides in onStart.
        if (!isAlert) return;
        if (AlertPriceManager.getInstance().isNeedAlert(mPrice)) {
            tv_alert.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.ic_alert_get), null, null);
        } else {
            tv_alert.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.drawable.ic_alert_selected), null, null);
        }
    }

    public void initListener() {
        KLineDataConsumer.initLoadMoreListener(this);

        // The listener is set one message later, after the option view has finished its own setup.
        new Handler().post(() -> {
            portraitIndexOptionView.setOnSelectorChangeListener(new BaseIndexOptionView.OnSelectorChangeListener() {
                @Override
                public void onIndexChange(IndexFlag indexFlag) {
                    KLineGlobalSetting.Companion.get().setIndicatorName(indexFlag.getValue());
                    kLineSettings.setOtherIndicator(indexFlag.getValue());
                    kLineSettings.setWaterMark(R.drawable.ic_quavovex_watermark);
                }

                @Override
                public void onLineChange(KlineIndexFlag indexFlag) {
                    KLineGlobalSetting instance = KLineGlobalSetting.Companion.get();
                    instance.setMainIndicatorName(indexFlag.getValue());
                    // An interval index of 0 does not apply the main indicator to the chart, but
                    // the choice is still saved globally.
                    if (instance.getTimeInterval() > 0) {
                        kLineSettings.setMainIndicator(indexFlag.getValue());
                    }
                }

                @Override
                public void onTimeChange(KLineTimeFlag timeFlag) {
                    KLineGlobalSetting instance = KLineGlobalSetting.Companion.get();
                    instance.setTimeInterval(timeFlag.getIndex());
                    kLineSettings.setKLineStyle(instance.getTimeInterval());
                    Shence();
                    resetKline();
                }
            });
        });

        barIndicatorWidget.setMainListener(it -> handleMainIndicatorChange(it));
        barIndicatorWidget.setOtherListener(it -> handleOtherIndicatorChange(it));
    }

    @Override
    public void requestKLine() {
        resetKline();
    }

    public void resetKline() {
        // A landing (new coin) pair has no K line to load, so nothing is requested for it. This
        // check must match the one in initViews that picks showNewCoinView.
        if (MarketDataManager.getInstance().getLandingPairBean(mTokenPair) != null) return;
        kLineLayout.onLoading(0);
        String[] mPair = mTokenPair.split("/");
        // A pair without "/" gives a single part and the request is skipped. The layout has
        // already been switched to loading at this point and stays that way.
        if (mPair.length < 2) {
            return;
        }
        String timeInterval = KLineTimeFlag.getValueByIndex(KLineGlobalSetting.Companion.get().getTimeInterval());

        PortraitLineActivity middleMan = this;
        // For a mark price K line the quote symbol gets "TAGPRICE" appended, for example
        // "BTC/USDT" requests BTC with "USDTTAGPRICE". This matches the suffix used in mFinalPair.
        KLineDataManager.getInstance().getKlineData(mPair[0], mPair[1] + (mIsTagPriceKLine ? "TAGPRICE" : ""), timeInterval, new KLineDataManager.KLineCallBack() {
            @Override
            public void httpsCallBack(List<RawDataItem> data) {
                KLineDataConsumer.httpsCallBack(middleMan, data);
                // The most recent close is taken from the end of the HTTP list, which is different
                // from the push path that reads index 1. An empty list would throw here.
                updateTagPriceIfNeed(data.get(data.size() - 1).Close);
            }

            @Override
            public void httpsFailed() {
                KLineDataConsumer.httpsFailed(middleMan);
            }

            @Override
            public void networkCallBack(List<RawDataItem> data) {
                mLastKLineDataList = data;

                // While the page scrolls, pushed data is only stored and not drawn, which keeps
                // the views from redrawing during a scroll. onScrollStop replays the stored list,
                // so mLastKLineDataList must be assigned before this check.
                if (!mIsInScrollState) {
                    KLineDataConsumer.networkCallBack(middleMan, mLastKLineDataList);
                    updateTagPriceIfNeed(mLastKLineDataList.get(1).Close);
                }
            }
        });
    }

    private void updateTagPriceIfNeed(float lastPrice) {
        if (mIsTagPriceKLine) {
            String pair = mTokenPair.replace("/", "_");
            int decPrice = QuavovexProductLookup.getProductByKey(mTokenPair).getDigits(pair, 1);
            portraitTickerView.updatePrice("" + lastPrice, decPrice);
        }
    }

    @Override
    public boolean getIsTagPriceKLine() {
        return mIsTagPriceKLine;
    }

    public void viewBindToken() {
        String imgUrl = product.getCoinIconUrl(mTokenPair);

        Glide.with(mContext)
                .load(imgUrl)
                .placeholder(getResources().getDrawable(R.drawable.vector_token_placeholder))
                .into(toolbarIcon);

        if (getAccountType() == TradeEnumType.AccountType.CONTRACT || getAccountType() == TradeEnumType.AccountType.CONTRACT_COIN) {
            toolbarTitle.setText(getString(R.string.title_contract, product.getDisplayName(mTokenPair)));
            tvToolbarSubtitle.setVisibility(View.VISIBLE);
            if (mIsTagPriceKLine) {
                tvToolbarSubtitle.setText(R.string.mark_price);
            } else {
                tvToolbarSubtitle.setText(R.string.market_price);
            }
        } else {
            tvToolbarSubtitle.setVisibility(View.GONE);
            toolbarTitle.setText(product.getDisplayName(mTokenPair));
        }

        toolbarFavorite.setTokenPair(mTokenPair);

        portraitTickerView.setPriceType(mIsTagPriceKLine);

        portraitTickerView.setPriceTypeListener(integer -> handlePriceTypeChanged(integer));
        portraitTickerView.setTokenPair(mTokenPair, product, mIsTagPriceKLine);

        portraitIndexOptionView.setTokenPair(mTokenPair, mIsTagPriceKLine);

        portraitTickerView.setmCallBack(data -> {
            if (data != null) {
                setAlertView(data.getLast());
            }
        });

    }

    public void Shence() {
        String time = KLineTimeFlag.getValueByIndex(KLineGlobalSetting.Companion.get().getTimeInterval());
        ShenCeUtils.trackChangeKGraph(mContext, mTokenPair, mTokenPair, time);
    }

    /**
     * 追加新的界面
     */
    private void addViewPage(int type) {
        portraiTokenInfoView = new TokenInfoView(mContext);
        dealsView = new DealsView(mContext);
        // 禁止自动注册
        dealsView.setIsAllowAutoRegister(false);
        portraitDepthChart = new DepthChart(mContext);
        // 禁止自动注册
        portraitDepthChart.setIsAllowAutoRegister(false);
        portraitDepthListView = new DepthListView(mContext);
        portraitDepthListView.setIsAllowAutoRegister(false);

        portraiTokenInfoView.setToken(product.getSymbol(mTokenPair));
        dealsView.setPair(mTokenPair, product);
        portraitDepthChart.setPair(mTokenPair, product);
        portraitDepthListView.setPair(mTokenPair, product);
        portraitDepthListView.setName(getString(R.string.lab_order_book));
        dealsView.setName(getString(R.string.portrait_tab_item4));
        portraitDepthChart.setName(getString(R.string.portrait_tab_item3));
        portraiTokenInfoView.setName(getString(R.string.portrait_tab_item1));

        contractInfoView = new ContractInfoView(mContext);
        contractInfoView.setPair(mTokenPair.replace("/", "_"), product.getSymbol(mTokenPair), product.getCurrency(mTokenPair), getAccountType() == TradeEnumType.AccountType.CONTRACT);
        contractInfoView.setName(getString(R.string.contract_info));

        // The list is cleared so that a rebuild, from onNewIntent or a new coin result, does not
        // add the pages twice. Contract info takes the fourth slot when the product has no token
        // info view.
        mPageList.clear();
        if (type == TYPE_NEW_COIN) {
            mPageList.add(portraiTokenInfoView);
        } else {
            if (product.hasTokenInfoView()) {
                mPageList.add(portraitDepthListView);
                mPageList.add(dealsView);
                mPageList.add(portraitDepthChart);
                mPageList.add(portraiTokenInfoView);
            } else {
                mPageList.add(portraitDepthListView);
                mPageList.add(dealsView);
                mPageList.add(portraitDepthChart);
                mPageList.add(contractInfoView);
            }
        }
    }


    private void showNewCoinView() {
        landingPairWidget.initWidget(PairUtils.getLinePairName(mTokenPair), result -> handleNewCoinResult(result));
    }

    @Override
    public TradeEnumType.AccountType getAccountType() {
        return product.getAccountType();
    }

    @Override
    public void change(boolean isReverseYAxis) {
        if (!isReverseYAxis) {
            return;
        }
        resetKline();
    }

    public void showGRGuide() {
        if (!SharedStatusUtils.isShowKlineGuide()) {
            return;
        }
        if (mGRDialog == null) {
            mGRDialog = new KlineGRDialog(mContext);
        }
        mGRDialog.setGoListener(() -> {
            startResultSetFromGuide();
            return null;
        });
        mGRDialog.setClickListener(() -> {
            resetGRDialog();
            return null;
        });
        mGRDialog.show();
    }

    @Override
    public StatefulLayout getKLineLayout() {
        return kLineLayout;
    }

    @Override
    public KLineView getKLineView() {
        return kLineView;
    }

    @Override
    public String getTokenPair() {
        return mTokenPair;
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.KLINE_PAGE;
    }

    public static void start(Context context, String pair, TradeEnumType.AccountType accountType) {
        start(context, pair, accountType, false, ShenCeUtils.TrackPage.UNKNOWN_PAGE, MarketPairManager.MarketPairType.UNKNOWN);
    }

    public static void start(Context context, String pair, TradeEnumType.AccountType accountType, ShenCeUtils.TrackPage trackPage) {
        start(context, pair, accountType, false, trackPage, MarketPairManager.MarketPairType.UNKNOWN);
    }

    public static void start(Context context, String pair, TradeEnumType.AccountType accountType, ShenCeUtils.TrackPage trackPage, MarketPairManager.MarketPairType marketPairType) {
        start(context, pair, accountType, false, trackPage, marketPairType);
    }

    public static void start(Context context, String pair, TradeEnumType.AccountType accountType, boolean isTagPriceKLine, ShenCeUtils.TrackPage trackPage) {
        start(context, pair, accountType, isTagPriceKLine, trackPage, MarketPairManager.MarketPairType.UNKNOWN);
    }

    private void handlePriceTypeChanged(Integer integer) {
        // Value 1 means mark price and anything else means market price. The activity restarts
        // itself with the new flag, and onNewIntent then rebuilds the page for it.
        mIsTagPriceKLine = integer == 1;
        portraitTickerView.setPriceType(mIsTagPriceKLine);
        start(PortraitLineActivity.this, mTokenPair, product.getAccountType(), mIsTagPriceKLine);
    }

    private void handleOtherIndicatorChange(IndexFlag it) {
        KLineGlobalSetting.Companion.get().setIndicatorName(it.getValue());
        kLineSettings.setOtherIndicator(it.getValue());
        kLineSettings.setWaterMark(R.drawable.ic_quavovex_watermark);
    }

    private void handleMainIndicatorChange(KlineIndexFlag it) {
        KLineGlobalSetting instance = KLineGlobalSetting.Companion.get();
        instance.setMainIndicatorName(it.getValue());
        // The same rule as onLineChange applies: the main indicator is applied only when the
        // interval index is above 0.
        if (instance.getTimeInterval() > 0) {
            kLineSettings.setMainIndicator(it.getValue());
        }
    }

    private void startResultSetFromGuide() {
        QuavovexRouter.getQuavovexAccount().startForResultSetActivity(this, REQUEST_SET_CODE);
    }

    private void resetGRDialog() {
        // After the guide is clicked the reference is cleared, so onDestroy and the share popup no
        // longer touch it.
        mGRDialog = null;
    }

    private void handleNewCoinResult(Boolean result) {
        // When result is true the pair is now tradable, so the page is closed and reopened as a
        // normal token K line. When it is false the pair stays a new coin, which shows only the
        // token info tab and no share bar.
        if (result) {
            // 关闭页面后重新打开K线页面
            finish();
            start(mContext, mTokenPair, TradeEnumType.AccountType.TOKEN);
        } else {
            portraitKlineShareView.setVisibility(View.GONE);
            addViewPage(TYPE_NEW_COIN);
        }
    }

    @Override
    public void showScreenShotHint() {
        if (mGRDialog != null) {
            mGRDialog.dismiss();
        }
        // A new share popup is created only when none is showing. The guide dialog is hidden while
        // the share popup is open and shown again when it is dismissed.
        if (sharePop == null || !sharePop.isShow()) {
            sharePop = new KlineSharePop(this);
            String displayName = product.getDisplayName(mTokenPair);
            sharePop.show(displayName, portraitKlineShareView);
            sharePop.setmDismissCallBack(() -> {
                if (mGRDialog != null) {
                    mGRDialog.show();
                }
            });
        }
    }
}
