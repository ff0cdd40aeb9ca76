package com.quavovex.module.trade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.quavovex.kline.KLineView;
import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseFragment;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget;
import com.quavovex.www.quavovex_library.eventbus.FavoriteDataChangedEvent;
import com.quavovex.www.quavovex_library.eventbus.GREventMsg;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.MarketBean;
import com.quavovex.www.quavovex_library.pop.BasePopupWindow;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.product.ContractProduct;
import com.quavovex.www.quavovex_library.product.NormalProduct;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils;
import com.quavovex.www.quavovex_library.utils.HandlerManager;
import com.quavovex.www.quavovex_library.utils.ShenCeUtils;
import com.quavovex.www.quavovex_library.utils.UrlUtils;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.AutoHeightViewPager;
import com.quavovex.www.quavovex_library.widget.FavoriteView;
import com.quavovex.www.quavovex_library.widget.trade.LandingPairWidget;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_kline.PauseableView;
import com.quavovex.www.module_kline.consumer.KLineBridge;
import com.quavovex.www.module_kline.consumer.KLineDataConsumer;
import com.quavovex.www.module_kline.model.RawDataItem;
import com.quavovex.www.module_kline.ui.portrait.PLinePagerAdapter;
import com.quavovex.www.module_kline.utils.KLineDataManager;
import com.quavovex.www.module_kline.utils.KLineGlobalSetting;
import com.quavovex.www.module_kline.utils.KLineSettings;
import com.quavovex.www.module_kline.widget.BarIndicatorWidget;
import com.quavovex.www.module_kline.widget.ContractInfoView;
import com.quavovex.www.module_kline.widget.StatusScrollView;
import com.quavovex.www.module_kline.widget.TokenInfoView;
import com.quavovex.www.module_kline.widget.comparison.KlineSharePop;
import com.quavovex.www.module_kline.widget.comparison.PriceComparisonPop;
import com.quavovex.www.module_kline.widget.deals.DealsView;
import com.quavovex.www.module_kline.widget.depth.BaseDepthView;
import com.quavovex.www.module_kline.widget.depth.DepthChart;
import com.quavovex.www.module_kline.widget.depth.DepthListView;
import com.quavovex.www.module_kline.widget.kline.flag.IndexFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;
import com.quavovex.www.module_kline.widget.kline.flag.KlineIndexFlag;
import com.quavovex.www.module_kline.widget.kline.indexoption.BaseIndexOptionView;
import com.quavovex.www.module_kline.widget.kline.indexoption.PortraitIndexOptionView;
import com.quavovex.www.module_kline.widget.tickerindex.PortraitTickerView;
import com.bumptech.glide.Glide;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.utils.MyLog;
import com.frank.www.base_library.utils.PairUtils;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import product.lookup.QuavovexProductLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Portrait chart screen for one trading pair: title, ticker, K-line, and a tab pager of order
 * book, deals, depth chart and token or contract info. The product, and so the pair, follows the
 * account type kept in the arguments under "intent_type". Live data runs only while the fragment
 * is added and mIsPaused is false.
 */
public class TradeChartsFragment extends RxBaseFragment implements KLineBridge, View.OnClickListener {
    private TradeEnumType.AccountType mAccountType;
    private BarIndicatorWidget mBarIndicatorWidget;
    private ContractInfoView mContractInfoView;
    private String mCurrency;
    private int mCurrentTabPosition;
    private DealsView mDealsView;
    private DepthChart mDepthChart;
    private DepthListView mDepthListView;
    private FavoriteView mFavoriteView;
    private PortraitIndexOptionView mIndexOptionView;
    private boolean mIsInScrollState;
    private boolean mIsPaused;
    private boolean mIsShowNewCoinView;
    private boolean mIsTagPriceKLine;
    private ImageView mIvCoin;
    private StatefulLayout mKLineLayout;
    private KLineSettings mKLineSettings;
    private KLineView mKLineView;
    private LinearLayout mKlineShareView;
    private LandingPairWidget mLandingPairWidget;
    /**
     * Latest pushed K-line list, held back while scrolling and replayed when scrolling stops.
     * resolvePair clears it so data from an old pair is never replayed.
     */
    private List<RawDataItem> mLastKLineDataList;
    private TabLayout mPageTab;
    private View mPriceComparison;
    private PriceComparisonPop mPriceComparisonPop;
    private QuavovexProduct mProduct;
    private StatusScrollView mScrollView;
    private KlineSharePop mSharePop;
    private String mSymbol;
    private AutoHeightViewPager mTabViewPager;
    private PortraitTickerView mTickerView;
    private TokenInfoView mTokenInfoView;
    private String mTokenPair;
    private String mTrackPair;
    private TextView mTvBuy;
    private TextView mTvCoinSymbol;
    private View mTvContract;
    private TextView mTvSell;
    /**
     * Tab pages in pager order. Each entry must implement PauseableView, because
     * resumeOrPauseTabPage casts every entry without checking.
     */
    private final ArrayList<View> mPageList = new ArrayList<>();

    // Rebuilds the tab pages for the current pair; posted to the main handler.
    private final Runnable mInitTabViewPagerRunnable = new Runnable() {
        @Override
        public void run() {
            // A landing (new coin) pair shows only the token info page, since it has no depth or
            // deal data yet.
            if (TradeChartsFragment.this.mIsShowNewCoinView) {
                TradeChartsFragment.this.initTokenInfoView();
            } else if (TradeChartsFragment.this.mProduct.hasTokenInfoView()) {
                TradeChartsFragment.this.initDepthListView();
                TradeChartsFragment.this.initDealsView();
                TradeChartsFragment.this.initDepthChart();
                TradeChartsFragment.this.initTokenInfoView();
            } else {
                TradeChartsFragment.this.initDepthListView();
                TradeChartsFragment.this.initDealsView();
                TradeChartsFragment.this.initDepthChart();
                TradeChartsFragment.this.initContractInfoView();
            }
            PLinePagerAdapter adapter = new PLinePagerAdapter(TradeChartsFragment.this.mTabViewPager, TradeChartsFragment.this.mPageList);
            TradeChartsFragment.this.mTabViewPager.setAdapter(adapter);
            // The limit equals the page count so every page stays attached. Pages are then paused
            // and resumed by hand instead of being destroyed.
            TradeChartsFragment.this.mTabViewPager.setOffscreenPageLimit(TradeChartsFragment.this.mPageList.size());
            TradeChartsFragment.this.mPageTab.setupWithViewPager(TradeChartsFragment.this.mTabViewPager);
            // The tab layout is set up on the line above, so the saved tab can be selected here.
            TradeChartsFragment.this.selectTabPage();
            // At position 0 the pager fires no page change, so the first page would never resume.
            // Any other position is resumed by onPageSelected through the select call above.
            if (TradeChartsFragment.this.mCurrentTabPosition == 0 && !TradeChartsFragment.this.mIsPaused) {
                TradeChartsFragment tradeChartsFragment = TradeChartsFragment.this;
                tradeChartsFragment.resumeOrPauseTabPage(tradeChartsFragment.mCurrentTabPosition);
            }
        }
    };

    private void goBotPage() {
        QuavovexRouter.getQuavovexTradeService().startBotActivity(this.mActivity);
    }

    private void gotoBuy(boolean z) {
        // z is true for buy and false for sell. The same flag picks the tracked button below.
        this.mProduct.switchCoin(this.mTrackPage, this.mTokenPair, z);
        HashMap hashMap = new HashMap();
        hashMap.put("pair", this.mTrackPair);
        ShenCeUtils.trackBtnClick(this.mTrackFromPage, this.mTrackPage, z ? ShenCeUtils.TrackBtn.GO_BUY_BTN : ShenCeUtils.TrackBtn.GO_SELL_BTN, hashMap);
    }

    private void initBuyView() {
        this.mTvBuy.setBackgroundResource(KResManager.INSTANCE.getLeftRadiusBuyBg());
        this.mTvSell.setBackgroundResource(KResManager.INSTANCE.getRightRadiusSellBg());
    }

    private void initContractEntry() {
        // Hidden first. It is shown later by onContractPairsLoaded only if the current pair has a
        // contract.
        this.mTvContract.setVisibility(8);
        if (this.mProduct instanceof NormalProduct) {
            ContractTokenPairUtils.INSTANCE.getPairList(list -> onContractPairsLoaded(list), 4);
        }
    }

    private void initContractInfoView() {
        this.mContractInfoView = new ContractInfoView(this.mActivity);
        this.mContractInfoView.setPair(this.mTokenPair.replace("/", "_"), this.mSymbol, this.mCurrency, getAccountType() == TradeEnumType.AccountType.CONTRACT);
        this.mContractInfoView.setName(getString(R.string.contract_info));
        this.mPageList.add(this.mContractInfoView);
    }

    private void initDealsView() {
        this.mDealsView = new DealsView(this.mActivity);
        this.mDealsView.setIsAllowAutoRegister(false);
        this.mDealsView.setPair(this.mTokenPair, this.mProduct);
        this.mDealsView.setName(getString(R.string.portrait_tab_item4));
        this.mPageList.add(this.mDealsView);
    }

    private void initDepthChart() {
        this.mDepthChart = new DepthChart(this.mActivity);
        this.mDepthChart.setIsAllowAutoRegister(false);
        this.mDepthChart.setPair(this.mTokenPair, this.mProduct);
        this.mDepthChart.setName(getString(R.string.portrait_tab_item3));
        this.mPageList.add(this.mDepthChart);
    }

    private void initDepthListView() {
        this.mDepthListView = new DepthListView(this.mActivity);
        this.mDepthListView.setIsAllowAutoRegister(false);
        this.mDepthListView.setPair(this.mTokenPair, this.mProduct);
        this.mDepthListView.setName(getString(R.string.lab_order_book));
        this.mDepthListView.initItemView(this.mProduct);
        this.mPageList.add(this.mDepthListView);
    }

    private void initFavoriteView() {
        this.mFavoriteView.setPage("K线");
        this.mFavoriteView.setTokenPair(this.mTokenPair);
    }

    private void initKLineView() {
        // The settings are built once. Later calls, such as on a pair change, only update the
        // tag-price mode and the pair.
        if (this.mKLineSettings == null) {
            this.mKLineSettings = new KLineSettings(this.mKLineView);
            this.mKLineSettings.setKLineWidth();
            this.mKLineSettings.setLocalRiseFallColor();
            boolean readKLineDirection = this.mKLineSettings.readKLineDirection();
            this.mKLineView.refreshLayout(readKLineDirection);
            this.mKLineView.setReverseYAxisIconView(this.mIndexOptionView.getReverseKLineView());
            this.mIndexOptionView.getReverseKLineView().setSelected(readKLineDirection);
            this.mIndexOptionView.setkLineSettings(this.mKLineSettings);
            this.mIndexOptionView.useKLineGlobalSetting();
        }
        // With the tag-price K-line on, only the main chart area is shown.
        this.mKLineSettings.showMainViewOnly(this.mIsTagPriceKLine);
        this.mIndexOptionView.setTokenPair(this.mTokenPair, this.mIsTagPriceKLine);
    }

    private void initPriceCompareEntry() {
        TradeEnumType.AccountType accountType = this.mAccountType;
        // Margin accounts never show price comparison. Other accounts let the product decide.
        if (accountType != TradeEnumType.AccountType.MARGIN && accountType != TradeEnumType.AccountType.MARGIN_CROSS) {
            this.mPriceComparison.setVisibility(this.mProduct.getPriceComparisonVisibility());
            return;
        }
        this.mPriceComparison.setVisibility(8);
    }

    private void initTabViewPage() {
        // Cleared at once, but the pages are rebuilt later on the main handler. Until then
        // mPageList is empty, so pause and resume calls reach no page.
        this.mPageList.clear();
        // Removing the pending run first means quick pair changes rebuild the pages only once. Two
        // runs would add every page twice.
        HandlerManager.getMainHandler().removeCallbacks(this.mInitTabViewPagerRunnable);
        HandlerManager.getMainHandler().post(this.mInitTabViewPagerRunnable);
    }

    private void initTickerView() {
        this.mTickerView.setIsAllowAutoRegister(false);
        this.mTickerView.setPriceType(this.mIsTagPriceKLine);
        this.mTickerView.setPriceTypeListener(num -> onPriceTypeChanged(num));
        this.mTickerView.setTokenPair(this.mTokenPair, this.mProduct, this.mIsTagPriceKLine);
    }

    private void initTitle() {
        String aliasSymbol = AliasManager.getAliasSymbol(this.mSymbol);
        if (this.mProduct instanceof NormalProduct) {
            this.mIvCoin.setVisibility(0);
            Glide.with(this.mActivity).load(UrlUtils.getSymbolIconUrl(this.mSymbol)).placeholder(ResourcesCompat.getDrawable(getResources(), R.drawable.vector_token_placeholder, null)).into(this.mIvCoin);
            SpannableString spannableString = new SpannableString(aliasSymbol + "/" + this.mCurrency + " ");
            // The spans cover "/" plus the currency and stop before the trailing space. For
            // "BTC/USDT " that is indexes 3 to 8. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new TypefaceSpan("default"), aliasSymbol.length(), spannableString.length() - 1, 17);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc_second)), aliasSymbol.length(), spannableString.length() - 1, 17);
            this.mTvCoinSymbol.setText(spannableString);
        } else {
            this.mIvCoin.setVisibility(8);
            // Contract titles join symbol and currency with no slash, for example "BTC" + "USDT".
            this.mTvCoinSymbol.setText(String.format(getString(R.string.title_contract), aliasSymbol + this.mCurrency));
        }
    }

    private void initTokenInfoView() {
        this.mTokenInfoView = new TokenInfoView(this.mActivity);
        this.mTokenInfoView.setToken(this.mSymbol);
        this.mTokenInfoView.setName(getString(R.string.portrait_tab_item1));
        this.mPageList.add(this.mTokenInfoView);
    }

    /**
     * A pair found in the landing list gets the countdown widget instead of the share view.
     * resetKline skips such pairs.
     */
    private void judgeIsShowNewCoinView() {
        if (MarketDataManager.getInstance().getLandingPairBean(this.mTokenPair) != null) {
            this.mLandingPairWidget.setVisibility(0);
            this.mLandingPairWidget.initWidget(PairUtils.getLinePairName(this.mTokenPair), bool -> onLandingStateChanged(bool));
            this.mKlineShareView.setVisibility(8);
            this.mIsShowNewCoinView = true;
            return;
        }
        // Stops the countdown left over from an earlier landing pair.
        this.mLandingPairWidget.cancelTimer();
        this.mLandingPairWidget.setVisibility(8);
        this.mKlineShareView.setVisibility(0);
        this.mIsShowNewCoinView = false;
    }

    private void pauseData() {
        // Assumes initKLineView has already built mKLineSettings.
        this.mKLineSettings.saveKLineWidth();
        this.mTickerView.pause();
        KLineDataManager.getInstance().unregisterKLine();
        // -1 matches no index, so every tab page is paused.
        resumeOrPauseTabPage(-1);
    }

    private void reInitViews() {
        initTitle();
        initFavoriteView();
        judgeIsShowNewCoinView();
        initTickerView();
        initKLineView();
        initTabViewPage();
        initContractEntry();
        // When paused, the views are rebuilt but no data is subscribed. resume() will start it.
        if (this.mIsPaused) {
            return;
        }
        MyLog.debug(this.TAG, "reInitViews resumeData", this.mAccountType, Boolean.valueOf(isAdded()), Boolean.valueOf(this.mIsPaused), this.mTokenPair);
        resumeData();
    }

    private void resolvePair() {
        this.mLastKLineDataList = null;
        // The product's stored selection is the source of the pair. correctPairName normalises it
        // before symbol and currency are taken from it.
        this.mTokenPair = this.mProduct.getSelectPair(BaseApplication.getContext());
        this.mTokenPair = this.mProduct.correctPairName(this.mTokenPair);
        this.mSymbol = this.mProduct.getSymbol(this.mTokenPair);
        this.mCurrency = this.mProduct.getCurrency(this.mTokenPair);
    }

    private void resumeData() {
        this.mKLineSettings.setKLineWidth();
        this.mFavoriteView.setTokenPair(this.mTokenPair);
        boolean readKLineDirection = this.mKLineSettings.readKLineDirection();
        this.mKLineView.refreshLayout(readKLineDirection);
        this.mIndexOptionView.getReverseKLineView().setSelected(readKLineDirection);
        resetKline();
        this.mIndexOptionView.useKLineGlobalSetting();
        this.mTickerView.resume();
        resumeOrPauseTabPage(this.mCurrentTabPosition);
    }

    private void resumeOrPauseTabPage(int i) {
        // Only the page at index i gets live data. Every other page is paused. Any index outside
        // the list, such as -1, pauses all of them.
        for (int i2 = 0; i2 < this.mPageList.size(); i2++) {
            View view = this.mPageList.get(i2);
            if (i2 == i) {
                ((PauseableView) view).resume();
            } else {
                ((PauseableView) view).pause();
            }
        }
    }

    private void selectTabPage() {
        this.mCurrentTabPosition = SharedStatusUtils.getPortraitKlineStatus(this.mActivity);
        // The saved tab may not exist for this pair, because landing pairs have a single page. In
        // that case it falls back to the first tab.
        if (this.mCurrentTabPosition >= this.mPageList.size()) {
            this.mCurrentTabPosition = 0;
        }
        this.mPageTab.getTabAt(this.mCurrentTabPosition).select();
    }

    /**
     * The account type is stored in the arguments, so initData can read it back when the fragment
     * is recreated.
     */
    private void setAccountType(TradeEnumType.AccountType accountType) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        // Both the constructor and updateAccountType call this before the view exists, so the
        // stored flag is the source of truth.
        arguments.putInt("intent_type", accountType.getFlag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RGChangeEvent(GREventMsg gREventMsg) {
        this.mKLineSettings.setLocalRiseFallColor();
        initBuyView();
    }

    @Override
    public void bindView() {
        super.bindView();
        this.mScrollView = (StatusScrollView) v(R.id.portrait_scroll);
        this.mIvCoin = (ImageView) v(R.id.iv_coin);
        this.mTvCoinSymbol = (TextView) v(R.id.tv_coin_symbol);
        this.mTabViewPager = (AutoHeightViewPager) v(R.id.kline_viewpager);
        this.mKLineView = (KLineView) v(R.id.kLineView);
        this.mKLineLayout = (StatefulLayout) v(R.id.kLineLayout);
        this.mPageTab = (TabLayout) v(R.id.portrait_tab);
        this.mFavoriteView = (FavoriteView) v(R.id.toolbar_favorite);
        this.mTickerView = (PortraitTickerView) v(R.id.portrait_ticker_view);
        this.mIndexOptionView = (PortraitIndexOptionView) v(R.id.portrait_index_option_view);
        this.mKlineShareView = (LinearLayout) v(R.id.ll_kline_share);
        this.mLandingPairWidget = (LandingPairWidget) v(R.id.landingPairWidget);
        this.mBarIndicatorWidget = (BarIndicatorWidget) v(R.id.indicatorBarWidget);
        this.mTvContract = v(R.id.tv_contract, this);
        this.mPriceComparison = v(R.id.tv_kline_price_comparison, this);
        v(R.id.tv_kline_share, this);
        v(R.id.ll_root, this);
        v(R.id.ll_coin, this);
        v(R.id.go_bot_tv, this);
        this.mTvBuy = (TextView) v(R.id.go_buy, this);
        this.mTvSell = (TextView) v(R.id.go_sell, this);
    }

    @Override
    public TradeEnumType.AccountType getAccountType() {
        return this.mProduct.getAccountType();
    }

    @Override
    public boolean getIsTagPriceKLine() {
        return this.mIsTagPriceKLine;
    }

    @Override
    public StatefulLayout getKLineLayout() {
        return this.mKLineLayout;
    }

    @Override
    public KLineSettings getKLineSettings() {
        return this.mKLineSettings;
    }

    @Override
    public KLineView getKLineView() {
        return this.mKLineView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_charts;
    }

    @Override
    public QuavovexProduct getProduct() {
        return this.mProduct;
    }

    @Override
    public String getTokenPair() {
        return this.mTokenPair;
    }

    @Override
    public ShenCeUtils.TrackPage getTrackPage() {
        return ShenCeUtils.TrackPage.KLINE_PAGE;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // The constructor always sets arguments. Missing arguments therefore fail here instead of
        // later.
        Objects.requireNonNull(arguments);
        // Falls back to TOKEN when no flag is stored.
        this.mAccountType = TradeEnumType.AccountType.select(arguments.getInt("intent_type", TradeEnumType.AccountType.TOKEN.getFlag()));
        this.mProduct = QuavovexProduct.Companion.getInstance(this.mAccountType);
        resolvePair();
        updateTrackPair();
    }

    public void initListener() {
        KLineDataConsumer.initLoadMoreListener(this);
        this.mIndexOptionView.setOnSelectorChangeListener(new BaseIndexOptionView.OnSelectorChangeListener() {
            @Override
            public void onIndexChange(IndexFlag indexFlag) {
                KLineGlobalSetting.Companion.get().setIndicatorName(indexFlag.getValue());
                TradeChartsFragment.this.mKLineSettings.setOtherIndicator(indexFlag.getValue());
                TradeChartsFragment.this.mKLineSettings.setWaterMark(R.drawable.ic_quavovex_watermark);
            }

            @Override
            public void onLineChange(KlineIndexFlag klineIndexFlag) {
                KLineGlobalSetting globalSetting = KLineGlobalSetting.Companion.get();
                globalSetting.setMainIndicatorName(klineIndexFlag.getValue());
                // An interval of 0 appears to be the line chart, which has no main indicator. The
                // name is still saved globally, so it is used when another interval is picked.
                if (globalSetting.getTimeInterval() > 0) {
                    TradeChartsFragment.this.mKLineSettings.setMainIndicator(klineIndexFlag.getValue());
                }
            }

            @Override
            public void onTimeChange(KLineTimeFlag kLineTimeFlag) {
                KLineGlobalSetting globalSetting = KLineGlobalSetting.Companion.get();
                globalSetting.setTimeInterval(kLineTimeFlag.getIndex());
                TradeChartsFragment.this.mKLineSettings.setKLineStyle(globalSetting.getTimeInterval());
                TradeChartsFragment.this.resetKline();
                TradeChartsFragment.this.trackChangeKGraph();
            }
        });
        this.mBarIndicatorWidget.setMainListener(klineIndexFlag -> applyMainIndicator(klineIndexFlag));
        this.mBarIndicatorWidget.setOtherListener(indexFlag -> applyOtherIndicator(indexFlag));
        this.mScrollView.setOnScrollStatusListener(new StatusScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStart() {
                MyLog.debug("mPortraitScrollView onScrollStart");
                TradeChartsFragment.this.onScrollStateChanged(true);
            }

            @Override
            public void onScrolling() {
            }

            @Override
            public void onScrollStop() {
                MyLog.debug("mPortraitScrollView onScrollStop");
                TradeChartsFragment.this.onScrollStateChanged(false);
            }
        });
        this.mTabViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is SCROLL_STATE_IDLE. Any other state counts as scrolling, so live
                // updates wait during a swipe.
                if (i == 0) {
                    TradeChartsFragment.this.onScrollStateChanged(false);
                } else {
                    TradeChartsFragment.this.onScrollStateChanged(true);
                }
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                TradeChartsFragment.this.mCurrentTabPosition = i;
                // The saved position is reused by selectTabPage when the pages are rebuilt.
                SharedStatusUtils.setPortraitKlineStatus(TradeChartsFragment.this.mActivity, TradeChartsFragment.this.mCurrentTabPosition);
                // The pager height follows the selected page, so it is measured again after each
                // switch.
                TradeChartsFragment.this.mTabViewPager.resetHeight();
                if (TradeChartsFragment.this.mIsPaused) {
                    return;
                }
                TradeChartsFragment tradeChartsFragment = TradeChartsFragment.this;
                tradeChartsFragment.resumeOrPauseTabPage(tradeChartsFragment.mCurrentTabPosition);
            }
        });
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void initViews(Bundle bundle) {
        initTitle();
        initFavoriteView();
        judgeIsShowNewCoinView();
        initTickerView();
        initKLineView();
        initTabViewPage();
        initPriceCompareEntry();
        initContractEntry();
        initBuyView();
        initListener();
        // A fragment paused before its views were built stays quiet until resume().
        if (this.mIsPaused) {
            return;
        }
        MyLog.debug(this.TAG, "initViews resumeData", this.mAccountType, Boolean.valueOf(isAdded()), Boolean.valueOf(this.mIsPaused), this.mTokenPair);
        resumeData();
        trackPageShow();
    }

    private void onContractPairsLoaded(List list) {
        for (String str : (List<String>) list) {
            // Contract pairs are compared with the same "A/B" form as mTokenPair. The matching
            // pair is kept as the tag for the tv_contract click.
            if (this.mTokenPair.equals(str)) {
                this.mTvContract.setVisibility(0);
                this.mTvContract.setTag(str);
                return;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (R.id.ll_coin == view.getId()) {
            QuavovexRouter.getQuavovexMarketService().startTradeCoinOption(this.mActivity, this.mTokenPair, CoinOptionTarget.TARGET_CHARTS, getAccountType().getFlag());
        } else if (R.id.go_bot_tv == view.getId()) {
            goBotPage();
        } else if (R.id.go_sell == view.getId()) {
            gotoBuy(false);
        } else if (R.id.go_buy == view.getId()) {
            gotoBuy(true);
        } else if (R.id.tv_kline_price_comparison == view.getId()) {
            if (this.mPriceComparisonPop == null) {
                this.mPriceComparisonPop = new PriceComparisonPop(this.mActivity);
            }
            // The part before "/" is the base symbol, for example "BTC" from "BTC/USDT".
            this.mPriceComparisonPop.showPop(this.mTokenPair.split("/")[0], new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view2) {
                    TradeChartsFragment tradeChartsFragment = TradeChartsFragment.this;
                    MarketBean.ResultBean resultBean = (MarketBean.ResultBean) view2.getTag();
                    // The tapped row's tag holds the market bean. The new pair is built as
                    // coin/currency.
                    tradeChartsFragment.mProduct.switchCoin(tradeChartsFragment.mTrackPage, String.format("%s/%s", resultBean.getCoin_symbol(), resultBean.getCurrency_symbol()), false, true);
                    tradeChartsFragment.mPriceComparisonPop.dismmis();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view2);
                }
            });
        } else if (R.id.tv_kline_share == view.getId()) {
            showScreenShotHint();
        } else if (R.id.tv_contract == view.getId()) {
            ContractProduct.INSTANCE.switchCoin(this.mTrackPage, (String) this.mTvContract.getTag(), true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // If already paused, data was unsubscribed then, so it is not paused twice.
        if (this.mIsPaused) {
            return;
        }
        pause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteDataChanged(FavoriteDataChangedEvent favoriteDataChangedEvent) {
        this.mFavoriteView.setTokenPair(this.mTokenPair);
    }

    public void onScrollStateChanged(boolean z) {
        List<RawDataItem> list;
        // This runs only on a real change of state and only while the fragment is added. Repeated
        // start or stop events do nothing.
        if (!isAdded() || this.mIsInScrollState == z) {
            return;
        }
        this.mIsInScrollState = z;
        this.mTickerView.setIsInScrollState(this.mIsInScrollState);
        BaseDepthView baseDepthView = this.mDepthListView;
        if (baseDepthView != null) {
            baseDepthView.setIsInScrollState(this.mIsInScrollState);
        }
        DealsView dealsView = this.mDealsView;
        if (dealsView != null) {
            dealsView.setIsInScrollState(this.mIsInScrollState);
        }
        BaseDepthView baseDepthView2 = this.mDepthChart;
        if (baseDepthView2 != null) {
            baseDepthView2.setIsInScrollState(this.mIsInScrollState);
        }
        // When scrolling stops, the last push that was held back is replayed. Index 1 is the bar
        // read for the tag price, the same as in the live callback.
        if (!this.mIsInScrollState && (list = this.mLastKLineDataList) != null && !this.mIsPaused) {
            KLineDataConsumer.networkCallBack(this, list);
            updateTagPriceIfNeed(this.mLastKLineDataList.get(1).Close);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        EventBus.getDefault().register(this);
    }

    public void pause() {
        // The flag is set even when the fragment is not added, so a later initViews will not start
        // data.
        this.mIsPaused = true;
        if (!isAdded()) {
            return;
        }
        pauseData();
        trackPageClose();
        MyLog.debug(this.TAG, "pause", this.mAccountType, Boolean.valueOf(isAdded()), Boolean.valueOf(this.mIsPaused), this.mTokenPair);
    }

    @Override
    public void requestKLine() {
        resetKline();
    }

    public void resetKline() {
        MyLog.debug(this.TAG, "resetKline", this.mAccountType, Boolean.valueOf(isAdded()), Boolean.valueOf(this.mIsPaused), this.mTokenPair);
        // Landing pairs have no K-line yet, so nothing is requested.
        if (MarketDataManager.getInstance().getLandingPairBean(this.mTokenPair) != null) {
            return;
        }
        this.mKLineSettings.setPriceFraction(this.mTokenPair);
        this.mKLineLayout.onLoading(0);
        String[] split = this.mTokenPair.split("/");
        // A pair without "/" cannot be split into base and quote, so the request is dropped. The
        // layout stays in its loading state.
        if (split.length < 2) {
            return;
        }
        final String valueByIndex = KLineTimeFlag.getValueByIndex(KLineGlobalSetting.Companion.get().getTimeInterval());
        final TradeChartsFragment middleman = this;
        // The tag-price series is requested as the quote currency with "TAGPRICE" appended, for
        // example "USDT" becomes "USDTTAGPRICE".
        KLineDataManager.getInstance().getKlineData(split[0], split[1] + (this.mIsTagPriceKLine ? "TAGPRICE" : ""), valueByIndex, new KLineDataManager.KLineCallBack() {
            @Override
            public void httpsCallBack(List<RawDataItem> list) {
                KLineDataConsumer.httpsCallBack(middleman, list);
                // The full history uses its last bar, while pushes use index 1. An empty history
                // list would throw here.
                TradeChartsFragment.this.updateTagPriceIfNeed(list.get(list.size() - 1).Close);
            }

            @Override
            public void httpsFailed() {
                KLineDataConsumer.httpsFailed(middleman);
            }

            @Override
            public void networkCallBack(List<RawDataItem> list) {
                TradeChartsFragment.this.mLastKLineDataList = list;
                // While scrolling, the list is only stored. onScrollStateChanged applies it when
                // the scroll stops.
                if (TradeChartsFragment.this.mIsInScrollState) {
                    return;
                }
                KLineDataConsumer.networkCallBack(middleman, TradeChartsFragment.this.mLastKLineDataList);
                TradeChartsFragment.this.updateTagPriceIfNeed(TradeChartsFragment.this.mLastKLineDataList.get(1).Close);
            }
        });
    }

    @Override
    public boolean showOtherIndicator() {
        return true;
    }

    public void resume() {
        this.mIsPaused = false;
        if (!isAdded()) {
            return;
        }
        resumeData();
        trackPageShow();
        MyLog.debug(this.TAG, "resume", this.mAccountType, Boolean.valueOf(isAdded()), Boolean.valueOf(this.mIsPaused), this.mTokenPair);
    }

    public void showScreenShotHint() {
        BasePopupWindow basePopupWindow = this.mSharePop;
        if (basePopupWindow == null || !basePopupWindow.isShow()) {
            this.mSharePop = new KlineSharePop(this.mActivity);
            this.mSharePop.show(this.mProduct.getDisplayName(this.mTokenPair), this.mKlineShareView);
        }
    }

    /**
     * Fragments need a public no-argument constructor to be recreated by the system. This one only
     * stores the type in the arguments.
     */
    public TradeChartsFragment(TradeEnumType.AccountType accountType) {
        setAccountType(accountType);
    }

    private void trackChangeKGraph() {
        String valueByIndex = KLineTimeFlag.getValueByIndex(KLineGlobalSetting.Companion.get().getTimeInterval());
        Context context = getContext();
        String str = this.mTokenPair;
        ShenCeUtils.trackChangeKGraph(context, str, str, valueByIndex);
    }

    private void trackPageClose() {
        ShenCeUtils.trackPageClose(this.mTrackPage);
    }

    private void trackPageShow() {
        HashMap hashMap = new HashMap();
        hashMap.put("pair", this.mTrackPair);
        ShenCeUtils.trackPageShow(this.mTrackFromPage, this.mTrackPage, hashMap);
    }

    public void updateAccountType(TradeEnumType.AccountType accountType) {
        // Nothing happens for the same type. When not added, only the arguments are updated, and
        // initData applies them later.
        if (accountType == this.mAccountType) {
            return;
        }
        setAccountType(accountType);
        if (!isAdded()) {
            return;
        }
        this.mAccountType = accountType;
        this.mProduct = QuavovexProduct.Companion.getInstance(accountType);
        updatePair();
    }

    public void updatePair() {
        if (!isAdded()) {
            return;
        }
        // If no pair has been resolved yet, the views are always rebuilt. Otherwise they are
        // rebuilt only when the stored selection now resolves to a different pair.
        if (TextUtils.isEmpty(this.mTokenPair)) {
            this.mIsTagPriceKLine = false;
            resolvePair();
            updateTrackPair();
            reInitViews();
            return;
        }
        String selectPair = this.mProduct.getSelectPair(BaseApplication.getContext());
        if (this.mTokenPair.equals(this.mProduct.correctPairName(selectPair))) {
            return;
        }
        // A new pair always starts on the normal price K-line.
        this.mIsTagPriceKLine = false;
        resolvePair();
        updateTrackPair();
        reInitViews();
    }

    private void updateTagPriceIfNeed(float f) {
        if (!this.mIsTagPriceKLine) {
            return;
        }
        String replace = this.mTokenPair.replace("/", "_");
        // Digits come from the product looked up by pair key, using the pair in underscore form,
        // for example "BTC_USDT".
        int digits = QuavovexProductLookup.getProductByKey(this.mTokenPair).getDigits(replace, 1);
        this.mTickerView.updatePrice("" + f, digits);
    }

    private void updateTrackPair() {
        // For example "BTC/USDT" becomes "BTC_USDT", or "BTC_USDTTAGPRICE" when the tag-price
        // K-line is on.
        this.mTrackPair = this.mTokenPair.replace("/", "_") + (this.mIsTagPriceKLine ? "TAGPRICE" : "");
    }

    private void applyOtherIndicator(IndexFlag indexFlag) {
        KLineGlobalSetting.Companion.get().setIndicatorName(indexFlag.getValue());
        this.mKLineSettings.setOtherIndicator(indexFlag.getValue());
        this.mKLineSettings.setWaterMark(R.drawable.ic_quavovex_watermark);
    }

    private void applyMainIndicator(KlineIndexFlag klineIndexFlag) {
        KLineGlobalSetting globalSetting = KLineGlobalSetting.Companion.get();
        globalSetting.setMainIndicatorName(klineIndexFlag.getValue());
        if (globalSetting.getTimeInterval() > 0) {
            this.mKLineSettings.setMainIndicator(klineIndexFlag.getValue());
        }
    }

    // 1 selects the tag-price K-line.
    private void onPriceTypeChanged(Integer num) {
        // Any value other than 1 selects the normal price. The whole screen is rebuilt for the new
        // series.
        this.mIsTagPriceKLine = num.intValue() == 1;
        updateTrackPair();
        reInitViews();
    }

    private void onLandingStateChanged(Boolean bool) {
        // The views are rebuilt only when the callback passes true. This moves the screen from the
        // landing view to the full chart.
        if (bool.booleanValue()) {
            reInitViews();
        }
    }
}
