package com.quavovex.www.module_kline.widget.tickerindex;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.www.quavovex_library.alias.AliasManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.type.TradeEnumType;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.application.BaseApplication;
import com.frank.www.base_library.java8.Consumer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import product.lookup.QuavovexProductLookup;

import java.math.BigDecimal;

/**
 * Portrait header for one token pair: last price with rise/fall colour and arrow, 24h high/low,
 * change percent, 24h volume in both units and the converted fiat price.
 */
public class PortraitTickerView extends BaseTickerView {
    private static final String TAG = PortraitTickerView.class.getSimpleName();

    private TextView mPriceTv;
    private TextView mCnyTv;
    private TextView mHighTv;
    private TextView mLowTv;
    private TextView mPercentTv;
    private LinearLayout mRLVolumeRoot;
    private TextView mVolTv;
    private ImageView mArrowsImg;
    /**
     * Price from the previous update; starts at 0, so the first positive price always shows as a
     * rise.
     */
    public double mLastPrice = 0;
    private CallBack mCallBack;
    private TextView portrait_24amount_name, portrait_24amount_nameU, portrait_24amount_u;
    private TextView priceTypeView;
    /**
     * Receives the chosen price type from PriceTypeDialog: 0 for market price, 1 for mark price.
     */
    private Consumer<Integer> type;
    private View ll_portrait_price_cny;
    private View priceLayout;

    public PortraitTickerView(Context context) {
        super(context);
    }

    public PortraitTickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitTickerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mPriceTv = findViewById(R.id.portrait_price_tv);
        mCnyTv = findViewById(R.id.portrait_price_cny_tv);
        mArrowsImg = findViewById(R.id.portrait_price_arrows_img);
        mRLVolumeRoot = findViewById(R.id.rl_volume_root);
        mVolTv = findViewById(R.id.portrait_24amount);
        mHighTv = findViewById(R.id.portrait_24high);
        mLowTv = findViewById(R.id.portrait_24low);
        mPercentTv = findViewById(R.id.portrait_24limit_percent);
        portrait_24amount_name = findViewById(R.id.portrait_24amount_name);
        portrait_24amount_nameU = findViewById(R.id.portrait_24amount_name_u);
        portrait_24amount_u = findViewById(R.id.portrait_24amount_u);
        priceTypeView = findViewById(R.id.priceTypeView);
        ll_portrait_price_cny = findViewById(R.id.ll_portrait_price_cny);
        priceLayout = findViewById(R.id.priceLayout);
    }

    @Override
    public int setLayoutId() {
        return R.layout.widget_portrait_ticker_view;
    }

    /**
     * True shows the mark-price label, false the market-price label.
     */
    public void setPriceType(boolean isTag) {
        priceTypeView.setText(isTag ? R.string.mark_price : R.string.market_price);
    }

    public void setPriceTypeListener(Consumer<Integer> type) {
        this.type = type;
    }

    @Override
    public void setTickerDatas(TickerData tickerData) {
        // Updates missing last, high or low are dropped whole, so the view keeps its previous
        // values and the callback is not fired.
        if (tickerData == null
            || TextUtils.isEmpty(tickerData.getLast())
            || TextUtils.isEmpty(tickerData.getHigh())
            || TextUtils.isEmpty(tickerData.getLow())) {
            return;
        }
        // Only a literal "+" in the percent string picks the rise background; anything else,
        // including zero without a sign, gets the fall background.
        mPercentTv.setBackgroundResource(tickerData.getPercent().contains("+")
            ? KResManager.INSTANCE.getKlinePercentRiseBg()
            : KResManager.INSTANCE.getKlinePercentFallBg());
        mPercentTv.setText(tickerData.getPercent());
        String realPair = mTokenPair.replace("/", "_");
        // Decimal places for price fields, looked up with the pair written with "_" instead of
        // "/".
        int last_pointer = QuavovexProductLookup.getProductByKey(mTokenPair).getDigits(realPair, 1);
        BigDecimal value;
        // For coin-margined contracts the reported volume is taken as the quote amount, so the
        // base amount is vol / last (e.g. 50000 / 25000 = 2); other products multiply vol by last
        // to get the quote amount. The two text views swap which figure they show accordingly.
        if (product.getAccountType().getFlag() == TradeEnumType.AccountType.CONTRACT_COIN.getFlag()) {
            value = BigDecimalUtils.INSTANCE.divBigDecimalSafe(tickerData.getVol(), tickerData.getLast());
            // language_type 0 selects the Chinese number grouping; every other value uses the
            // generic formatter.
            if (BaseApplication.language_type == 0) {
                mVolTv.setText(NumberFormatUtils.formatNumberForChinese(value.toPlainString()));
                portrait_24amount_u.setText(NumberFormatUtils.formatNumberForChinese(tickerData.getVol()));
            } else {
                mVolTv.setText(NumberFormatUtils.formatNumber(value.toPlainString()));
                portrait_24amount_u.setText(NumberFormatUtils.formatNumber(tickerData.getVol()));
            }
        } else {
            value = BigDecimalUtils.INSTANCE.mulBigDecimalSafe(tickerData.getVol(), tickerData.getLast());

            if (BaseApplication.language_type == 0) {
                mVolTv.setText(NumberFormatUtils.formatNumberForChinese(tickerData.getVol()));
                portrait_24amount_u.setText(NumberFormatUtils.formatNumberForChinese(value.toPlainString()));
            } else {
                mVolTv.setText(NumberFormatUtils.formatNumber(tickerData.getVol()));
                portrait_24amount_u.setText(NumberFormatUtils.formatNumber(value.toPlainString()));
            }
        }
        mHighTv.setText(NumberFormatUtils.formatDecimalWithZero(tickerData.getHigh(), last_pointer));
        mLowTv.setText(NumberFormatUtils.formatDecimalWithZero(tickerData.getLow(), last_pointer));
        // Runs after high/low are set and compares against mLastPrice before overwriting it, so
        // the colour and arrow reflect the change since the previous tick.
        updatePrice(tickerData.getLast(), last_pointer);
        mCnyTv.setText(getCurrentPrice(tickerData));
        if (null != mCallBack) {
            mCallBack.onTickerDatas(tickerData);
        }
    }

    /**
     * Fiat price as currency symbol followed by the converted amount, built from the CNY and USD
     * last prices.
     */
    private String getCurrentPrice(TickerData inData) {
        return String.format("%s%s",
            CurrencyUtils.getSymbol(),
            CurrencyUtils.getRoteMonty(inData.getBaseLastCNY(), inData.getLastUSD()));
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Only a strictly higher price counts as a rise; an unchanged price shows the fall colour and
     * arrow. A non-numeric last throws NumberFormatException from Double.parseDouble.
     */
    public void updatePrice(String last, int last_pointer) {
        if (!TextUtils.isEmpty(last)) {
            double l = Double.parseDouble(last);
            mPriceTv.setTextColor(l > mLastPrice
                ? KResManager.INSTANCE.getTcRiseColor()
                : KResManager.INSTANCE.getTcFallColor());

            mPriceTv.setText(NumberFormatUtils.formatDecimalWithZero(last, last_pointer));
            final int srcId = l > mLastPrice ? KResManager.INSTANCE.getArrowsUp() : KResManager.INSTANCE.getArrowsDown();
            // A resource id of 0 or less leaves the current arrow image in place.
            if (srcId > 0) {
                mArrowsImg.setImageResource(srcId);
            }

            mLastPrice = l;
        }
    }

    public interface CallBack {
        void onTickerDatas(TickerData tickerData);
    }

    @Override
    public void setTokenPair(@NonNull String tokenPair, QuavovexProduct product, boolean priceType) {
        super.setTokenPair(tokenPair, product, priceType);
        String symbol = product.getSymbol(tokenPair);
        String currency = product.getCurrency(tokenPair);
        symbol = AliasManager.getAliasSymbol(symbol);
        portrait_24amount_name.setText(getResources().getString(R.string.order_history_amount_24h, symbol));
        portrait_24amount_nameU.setText(getResources().getString(R.string.order_history_money_24h, currency));
        if (priceType) {
            priceLayout.setVisibility(GONE);
        } else {
            priceLayout.setVisibility(VISIBLE);
        }

        if (product.getAccountType() == TradeEnumType.AccountType.CONTRACT || product.getAccountType() == TradeEnumType.AccountType.CONTRACT_COIN) {
            priceTypeView.setVisibility(VISIBLE);
            // The dialog is shown with the priceType given here, so its preselection stays as it
            // was when this pair was set until setTokenPair is called again.
            priceTypeView.setOnClickListener(v -> {
                PriceTypeDialog.show(getContext(), priceType, type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mPriceTv.setOnClickListener(v -> {
                PriceTypeDialog.show(getContext(), priceType, type);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            priceTypeView.setVisibility(GONE);
            priceTypeView.setOnClickListener(null);
            mPriceTv.setOnClickListener(null);
        }
    }
}
