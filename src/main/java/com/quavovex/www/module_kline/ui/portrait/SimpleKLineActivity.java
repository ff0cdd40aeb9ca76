package com.quavovex.www.module_kline.ui.portrait;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.base.RxBaseActivity;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.manager.BaseManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.manager.SampleMarketCoinsManager;
import com.quavovex.www.quavovex_library.model.FundsCoinListBeanV2;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DigitUtils;
import com.quavovex.www.quavovex_library.utils.networkmonitor.MonitorListener;
import com.quavovex.www.quavovex_library.utils.networkmonitor.NetworkMonitor;
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.MarketDataManager;
import com.quavovex.www.quavovex_library.widget.FavoriteView;
import com.quavovex.www.quavovex_library.widget.coin.CoinImageView;
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout;
import com.quavovex.www.module_kline.R;
import com.quavovex.www.module_kline.consumer.SimpleKLineBridge;
import com.quavovex.www.module_kline.consumer.SimpleKLineProcessor;
import com.quavovex.www.module_kline.model.RawDataItem;
import com.quavovex.www.module_kline.model.RawDataItemProxy;
import com.quavovex.www.module_kline.utils.KLineDataManager;
import com.quavovex.www.module_kline.widget.kline.flag.KLineTimeFlag;
import com.frank.www.base_library.base_interface.BaseCallback;
import com.frank.www.base_library.helper.FragmentHelper;
import com.frank.www.base_library.view.StateTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Portrait price-line screen for one trading pair, with a period selector, a news panel and the
 * user's balance of the base coin. When the USDT/USDC market is missing, it shows the USDC/USDT
 * data inverted instead.
 */
public class SimpleKLineActivity extends RxBaseActivity implements SimpleKLineBridge, MonitorListener {

    /**
     * code1 is the base coin and code2 is the quote currency. initData reads them back under the
     * same extra keys.
     */
    public static void start(Context context, String code1, String code2) {
        Intent intent = new Intent(context, SimpleKLineActivity.class);
        intent.putExtra("intent_code_1", code1);
        intent.putExtra("intent_code_2", code2);
        context.startActivity(intent);
    }

    private int timeFlagIndex = KLineTimeFlag.MIN1.getIndex();

    private String           symbol;
    private String           currency;
    private TextView         symbolNameView;
    private FavoriteView     favoriteView;
    private TextView         tickerPriceView;
    private StateTextView    percentView;
    private CoinImageView    symbolIconView;
    private RadioGroup       periodGroup;
    private SimpleKLineView  kLineView;
    private StatefulLayout   statefulLayout;
    private View             flashExchangeLayout;
    private FrameLayout      newsContainer;
    private View             loginButton;
    private View             tradeLayout;
    private TextView         symbolAssetsView;
    private TextView         localAssetsView;
    private View             tradeButton;

    private int digitByCoin;
    private int tcFallColor;
    private int tcRiseColor;

    private boolean mIsNeedCorrectUsdtData;// 是否需要校正

    public BaseManager assetsManager = QuavovexRouter.getQuavovexFundService().getAssetsManager(2);
    private BaseCallback observe;
    private BigDecimal balanceDecimal;


    /**
     * 校正KLine数值，1/(USDT数值) -> (USDC数值)
     */
    private void correctUsdtKLineDataIfNeed(List<RawDataItem> datas) {
        if (!mIsNeedCorrectUsdtData) return;

        for (RawDataItem item : datas) {
            item.Open = BigDecimal.ONE.divide(BigDecimalUtils.INSTANCE.getBigDecimalSafe(item.Open + ""), 4, RoundingMode.HALF_UP).stripTrailingZeros().floatValue();
            item.High = BigDecimal.ONE.divide(BigDecimalUtils.INSTANCE.getBigDecimalSafe(item.High + ""), 4, RoundingMode.HALF_UP).stripTrailingZeros().floatValue();
            item.Low = BigDecimal.ONE.divide(BigDecimalUtils.INSTANCE.getBigDecimalSafe(item.Low + ""), 4, RoundingMode.HALF_UP).stripTrailingZeros().floatValue();
            item.Close = BigDecimal.ONE.divide(BigDecimalUtils.INSTANCE.getBigDecimalSafe(item.Close + ""), 4, RoundingMode.HALF_UP).stripTrailingZeros().floatValue();
        }
    }

    /**
     * These fields are used for every data request and for digit lookups. symbol and currency
     * still drive the display, favorites and assets.
     */
    private String correctedSymbol, correctedCurrency;//校正(USDT/USDC -> USDC/USDT)

    @Override
    public int getLayoutId() {
        return R.layout.kl_activity_simple_kline;
    }

    @Override
    public void initData() {
        symbol = getIntent().getStringExtra("intent_code_1");
        currency = getIntent().getStringExtra("intent_code_2");

        // Only a USDT/USDC pair with no market detail of its own switches to the inverted
        // USDC/USDT feed. Every other pair uses its own data unchanged.
        if ("USDT".equals(symbol) && "USDC".equals(currency)) {
            mIsNeedCorrectUsdtData = MarketDataManager.getInstance().getMarketDetail("USDT_USDC") == null;
        } else {
            mIsNeedCorrectUsdtData = false;
        }

        if (mIsNeedCorrectUsdtData) {
            correctedSymbol = "USDC";
            correctedCurrency = "USDT";
        } else {
            correctedSymbol = symbol;
            correctedCurrency = currency;
        }

        // The favorite entry is keyed on the pair as opened, not on the corrected pair.
        favoriteView.setTokenPair(symbol + "/" + currency);
        favoriteView.setPage("简版K线");

        // The price precision comes from the pair that is actually requested.
        digitByCoin = DigitUtils.digitByPair(correctedSymbol, correctedCurrency);

        KResManager kResManager = KResManager.INSTANCE;
        tcFallColor = kResManager.getTcFallColor();
        tcRiseColor = kResManager.getTcRiseColor();

        // This call runs before the views exist if initData comes first. That would be worth
        // checking if the base-class order changes.
        refreshBottomLayout();
    }

    @Override
    public void bindView() {
        symbolNameView = (TextView) v(R.id.symbolNameView);
        favoriteView = (FavoriteView) v(R.id.favoriteView);
        tickerPriceView = (TextView) v(R.id.tickerPriceView);
        percentView = (StateTextView) v(R.id.percentView);
        symbolIconView = (CoinImageView) v(R.id.symbolIconView);
        periodGroup = (RadioGroup) v(R.id.periodGroup);
        kLineView = (SimpleKLineView) v(R.id.kLineView);
        statefulLayout = (StatefulLayout) v(R.id.statefulLayout);
        flashExchangeLayout = v(R.id.flashExchangeLayout);
        newsContainer = (FrameLayout) v(R.id.newsContainer);
        loginButton = v(R.id.loginButton);
        tradeLayout = v(R.id.tradeLayout);
        symbolAssetsView = (TextView) v(R.id.symbolAssetsView);
        localAssetsView = (TextView) v(R.id.localAssetsView);
        tradeButton = v(R.id.tradeButton);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        symbolIconView.initView(symbol);
        symbolNameView.setText(AliasManager.getAliasSymbol(symbol));

        Fragment newsFragment = QuavovexRouter.getQuavovexAccount().getSimpleNewsFragment(this);
        if (newsFragment != null) {
            FragmentHelper.replaceFragment(getSupportFragmentManager(), newsFragment, R.id.newsContainer);
        }

        // The default check is set before the listener is attached. That way it does not trigger a
        // duplicate request, and it matches the MIN1 default of timeFlagIndex.
        periodGroup.check(R.id.radio1);
        periodGroup.setOnCheckedChangeListener((group, checkedId) -> {

            // Each period pairs a time flag with a visible bar count and a date format. For
            // example, 5-minute bars × 288 covers one day, and 30-minute bars × 336 covers one
            // week.
            if (checkedId == R.id.radio1) {
                timeFlagIndex = KLineTimeFlag.MIN1.getIndex();
                kLineView.setBarNumber(60);
                kLineView.setDatePattern("HH:mm");
            } else if (checkedId == R.id.radio2) {
                timeFlagIndex = KLineTimeFlag.MIN5.getIndex();
                kLineView.setBarNumber(288);
                kLineView.setDatePattern("HH:mm");
            } else if (checkedId == R.id.radio3) {
                timeFlagIndex = KLineTimeFlag.MIN30.getIndex();
                kLineView.setBarNumber(336);
                kLineView.setDatePattern("MM-dd HH:mm");
            } else if (checkedId == R.id.radio4) {
                timeFlagIndex = KLineTimeFlag.HOUR2.getIndex();
                kLineView.setBarNumber(360);
                kLineView.setDatePattern("MM-dd HH:mm");
            } else if (checkedId == R.id.radio5) {
                timeFlagIndex = KLineTimeFlag.DAY.getIndex();
                kLineView.setBarNumber(365);
                kLineView.setDatePattern("yyyy-MM-dd");
            }

            requestKLine();

            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });

        // While the cursor is dragged, the header shows the touched bar instead of the latest one.
        // This assumes the adapter is a SimpleKLineAdapter whose list covers position.
        kLineView.setOnCursorChangedListener(position -> {
            SimpleKLineAdapter adapter = (SimpleKLineAdapter) kLineView.getAdapter();
            RawDataItem itemData = adapter.getDataList().get(position);
            RawDataItemProxy itemProxy = new RawDataItemProxy(itemData);
            String typeName = CurrencyUtils.getSymbol();

            String localPrice = itemProxy.getLocalClose(digitByCoin, mIsNeedCorrectUsdtData);

            String text = typeName + localPrice;
            tickerPriceView.setText(text);

            String closePercentStr = itemProxy.getPercent();
            // A leading minus sign on the percentage string is the only thing that decides between
            // the fall and rise colors.
            if (closePercentStr.startsWith("-")) {
                percentView.setText(closePercentStr);
                percentView.setNormalColor(tcFallColor);
            } else {
                percentView.setText(closePercentStr);
                percentView.setNormalColor(tcRiseColor);
            }
        });

        boolean supportFlashExchange = SampleMarketCoinsManager.INSTANCE.isCoinSupportFlashExchange(symbol);
        if (supportFlashExchange) {
            flashExchangeLayout.setVisibility(View.VISIBLE);
            flashExchangeLayout.setOnClickListener(v -> {
                QuavovexRouter.getQuavovexAccount().startFalshExchangeActivity(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            flashExchangeLayout.setVisibility(View.GONE);
        }

        // An inverted pair has no real market to favorite. So the favorite control is hidden but
        // still keeps its layout space, and the chart is told the data is inverted.
        if (mIsNeedCorrectUsdtData) {
            favoriteView.setVisibility(View.INVISIBLE);
            favoriteView.setOnClickListener(null);
            kLineView.setIsNeedCorrectUsdtData(mIsNeedCorrectUsdtData);
        }

    }

    @Override
    public void initToolBar() {
        setLightStutasBarStyle(R.color.bg_primary);
    }

    @Override
    public void change(boolean isInit) {
        // Only the first network-state notification triggers a reload.
        if (!isInit) return;
        requestKLine();
    }

    @Override
    public String getTokenPair() {
        return correctedSymbol + "/" + correctedCurrency;
    }

    @Override
    public StatefulLayout getKLineLayout() {
        return statefulLayout;
    }

    @Override
    public SimpleKLineView getKLineView() {
        return kLineView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters only the observer added by the most recent refreshBottomLayout call.
        assetsManager.removeObserve(observe);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The live subscription is stopped while the screen is hidden. onResume opens it again
        // with a fresh request.
        KLineDataManager.getInstance().unregisterKLine();
        NetworkMonitor.Companion.getINSTANCE().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state may have changed while the screen was away, for example after the login page
        // returns. So the bottom bar is rebuilt here.
        refreshBottomLayout();
        requestKLine();
        NetworkMonitor.Companion.getINSTANCE().addListener(this);
    }

    @Override
    public void requestKLine() {
        String timeTag = KLineTimeFlag.getValueByIndex(timeFlagIndex);
        KLineDataManager.getInstance()
                .getKlineData(correctedSymbol, correctedCurrency, timeTag, new KLineDataManager.KLineCallBack() {
                    @Override
                    public void httpsCallBack(List<RawDataItem> dataList) {
                        // Inversion must happen before the processor gets the list, on both the
                        // HTTP and the push path.
                        correctUsdtKLineDataIfNeed(dataList);
                        SimpleKLineProcessor.httpsCallBack(SimpleKLineActivity.this, dataList);
                    }

                    @Override
                    public void httpsFailed() {
                        SimpleKLineProcessor.httpsFailed(SimpleKLineActivity.this);
                    }

                    @Override
                    public void networkCallBack(List<RawDataItem> dataList) {
                        correctUsdtKLineDataIfNeed(dataList);
                        SimpleKLineProcessor.networkCallBack(SimpleKLineActivity.this, dataList);

                        // The last item is the newest bar. This assumes the list is not empty.
                        RawDataItem item = dataList.get(dataList.size() - 1);
                        RawDataItemProxy itemProxy = new RawDataItemProxy(item);

                        // balanceDecimal stays null until the assets observer has matched this
                        // symbol.
                        if (isLogin()) {
                            String curValue = itemProxy.getCurrencyValue(balanceDecimal, currency);
                            String typeName = CurrencyUtils.getSymbol();

                            localAssetsView.setText("≈ " + typeName + curValue);
                        }

                        // Live updates do not overwrite the header while the user is inspecting a
                        // bar with the cursor.
                        if (!kLineView.isShowCursorLine()) {
                            String typeName = CurrencyUtils.getSymbol();

                            String localPrice = itemProxy.getLocalClose(digitByCoin, mIsNeedCorrectUsdtData);

                            String text = typeName + localPrice;
                            tickerPriceView.setText(text);

                            String closePercentStr = itemProxy.getPercent();
                            if (closePercentStr.startsWith("-")) {
                                percentView.setText(closePercentStr);
                                percentView.setNormalColor(tcFallColor);
                                kLineView.setLineColor(tcFallColor);
                                // The area fill is the line color at 20% opacity.
                                kLineView.setAreaColor(getAlphaColor(tcFallColor, 0.2f));
                            } else {
                                percentView.setText(closePercentStr);
                                percentView.setNormalColor(tcRiseColor);
                                kLineView.setLineColor(tcRiseColor);
                                kLineView.setAreaColor(getAlphaColor(tcRiseColor, 0.2f));
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the alpha byte of an ARGB color and keeps the RGB part. For example, alpha 0.2
     * gives (int) 51 = 0x33, so 0xFF00C087 becomes 0x3300C087.
     */
    private int getAlphaColor(int color, float alpha) {
        int alphaInt = (int) (alpha * 255.0f);
        return alphaInt << 24 | (color & 0x00FFFFFF);
    }

    private void refreshBottomLayout() {
        if (isLogin()) {
            loginButton.setVisibility(View.GONE);

            boolean supportQuickFiat = SampleMarketCoinsManager.INSTANCE.isCoinSupportQuickFiat(symbol);
            if (supportQuickFiat) {
                tradeLayout.setVisibility(View.VISIBLE);
                tradeButton.setOnClickListener(v -> {
                    QuavovexRouter.getShortcutBuyService().startBuyPage(this, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                tradeLayout.setVisibility(View.GONE);
            }
        } else {
            tradeLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);

            loginButton.setOnClickListener(v -> {
                QuavovexRouter.getQuavovexAccount().startLogin(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // A new observer is created and added on every call, and each call comes from onResume.
        // Only the last one is removed in onDestroy.
        observe = data -> {
            // The balance uses the coin's own precision and is truncated with ROUND_DOWN, so the
            // displayed amount never exceeds the actual balance.
            int coinDigit = DigitUtils.digitByCoin(symbol);
            // The assets manager is expected to deliver a list of ResultBean. Any other payload
            // fails the cast.
            List<FundsCoinListBeanV2.ResultBean> resultBeans = (List<FundsCoinListBeanV2.ResultBean>) data;
            for (FundsCoinListBeanV2.ResultBean resultBean : resultBeans) {
                if (TextUtils.equals(resultBean.getSymbol(), symbol)) {
                    balanceDecimal = new BigDecimal(resultBean.getBalance());
                    String balanceStr = balanceDecimal.setScale(coinDigit, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();

                    symbolAssetsView.setText(balanceStr + " " + symbol);
                    break;
                }
            }
        };
        assetsManager.addObserve(observe);
    }

}
