package com.quavovex.www.module_kline.widget.tickerindex;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovex.privolix.data.bean.TickerData;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.product.QuavovexProduct;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.application.BaseApplication;

import org.jetbrains.annotations.NotNull;

public class LandscapeTickerView extends BaseTickerView {
    private TextView mPriceTv;//价格
    private TextView mCnyTv;//cny
    private TextView mVolTv;//24h成交量
    private TextView mLimitTv;//24h涨跌幅
    private ImageView mArrowsImg; // 箭头
    /**
     * Previous price, used to pick the rise or fall colour; 0 makes the first price count as a
     * rise.
     */
    public double mLastPrice = 0;

    public LandscapeTickerView(Context context) {
        this(context, null);
    }

    public LandscapeTickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandscapeTickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获得当前价格
     */
    private String getCurrentPrice(TickerData data) {
        return String.format("%s%s", CurrencyUtils.getSymbol(),
                CurrencyUtils.getRoteMonty(data.getBaseLastCNY(), data.getLastUSD()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mPriceTv = findViewById(R.id.land_price_tv);
        mCnyTv = findViewById(R.id.land_price_cny_tv);
        mArrowsImg = findViewById(R.id.land_price_arrows_img);
        mVolTv = findViewById(R.id.land_24vol);
        mLimitTv = findViewById(R.id.land_24limit);
    }

    @Override
    public int setLayoutId() {
        return R.layout.widget_landscape_ticker_view;
    }

    @Override
    public void setTickerDatas(TickerData data) {
        // The change text is expected to carry a "+" sign for rises; anything else, including "0",
        // takes the fall background.
        mLimitTv.setBackgroundResource(
                data.getPercent().contains("+")
                        ? KResManager.INSTANCE.getKlinePercentRiseBg()
                        : KResManager.INSTANCE.getKlinePercentFallBg());
        mLimitTv.setText(data.getPercent());
        // Language type 0 uses Chinese number units for volume.
        if (BaseApplication.language_type == 0) {
            mVolTv.setText(NumberFormatUtils.formatNumberForChinese(data.getVol()));
        } else {
            mVolTv.setText(NumberFormatUtils.formatNumber(data.getVol()));
        }
        mCnyTv.setText(getCurrentPrice(data));
        updatePrice(data.getLast());
    }

    @Override
    public void setTokenPair(@NonNull @NotNull String tokenPair, QuavovexProduct product, boolean isMarkPriceKLine) {
        super.setTokenPair(tokenPair, product, isMarkPriceKLine);
        // Mark price charts show only the price, so the conversion, change and volume views are
        // hidden after the base class sets the flag.
        if (mIsTagPriceKLine) {
            mCnyTv.setVisibility(View.GONE);
            mLimitTv.setVisibility(View.GONE);
            findViewById(R.id.tv_label_land_24vol).setVisibility(View.GONE);
            mVolTv.setVisibility(View.GONE);
        }
    }

    public void updatePrice(String price) {
        // An empty price only resets the previous price; the text, colour and arrow keep their old
        // values.
        if (TextUtils.isEmpty(price)) {
            mLastPrice = 0;
        } else {
            double newPrice = Double.parseDouble(price);
            // An unchanged price counts as a fall, since only a strictly higher price is a rise.
            mPriceTv.setTextColor(newPrice > mLastPrice ? KResManager.INSTANCE.getTcRiseColor() : KResManager.INSTANCE.getTcFallColor());
            mPriceTv.setText(price);
            mArrowsImg.setImageResource(newPrice > mLastPrice ? KResManager.INSTANCE.getArrowsUp() : KResManager.INSTANCE.getArrowsDown());
            mLastPrice = newPrice;
        }
    }
}
