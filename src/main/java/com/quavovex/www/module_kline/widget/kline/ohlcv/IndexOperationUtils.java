package com.quavovex.www.module_kline.widget.kline.ohlcv;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.model.KlineBean;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.quavovex.www.quavovex_library.utils.DataUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.module_kline.R;
import com.frank.www.base_library.application.BaseApplication;

import java.math.BigDecimal;

/**
 * K线指标文字的构建工具类
 */

public class IndexOperationUtils {
    private static final String TAG = "IndexOperationUtils";
    /**
     * Starts as an empty bean so the getters can run before the first setDatas call.
     */
    private KlineBean.DataBean mCurrentData;
    /**
     * May become null through setDatas; the change and amplitude getters then leave out the
     * percent.
     */
    private KlineBean.DataBean mLastData;

    /**
     * 格式化为8位小数
     */
    private String getDoubleString(String data) {
        // Always eight decimal places, e.g. "1.5" gives "1.50000000", assuming DataUtils pads.
        return DataUtils.getDoubleString(data, 8);
    }

    public IndexOperationUtils() {
        mCurrentData = new KlineBean.DataBean();
        mLastData = new KlineBean.DataBean();
    }

    public void setDatas(@NonNull KlineBean.DataBean currentBean, @Nullable KlineBean.DataBean lastBean) {
        mCurrentData = currentBean;
        mLastData = lastBean;
    }

    /**
     * 获取振幅 ((最高-最低)/前收盘) * 100%
     */
    public SpannableStringBuilder getAmplitude() {
        Context context = BaseApplication.getContext();
        Resources resources = context.getResources();
        String amplitude = resources.getString(R.string.portrait_index_amplitude);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(amplitude);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tc_second)), 0,
                amplitude.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without a previous candle only the label is returned, with no value.
        if (null == mLastData) {
            return spannableStringBuilder;
        }
        // Parse errors from non-numeric high, low or close are swallowed, leaving just the label.
        try {
            BigDecimal highBig = new BigDecimal(mCurrentData.getHigh());
            BigDecimal lowBig = new BigDecimal(mCurrentData.getLow());
            BigDecimal lastCloseBig = new BigDecimal(mLastData.getClose());
            BigDecimal spaceBig;//相差
            // A previous close of zero would make divide throw, so the amplitude shows 0 instead.
            if (BigDecimal.ZERO.compareTo(lastCloseBig) == 0) {
                spaceBig = BigDecimal.ZERO;
            } else {
                // For example high 110, low 90, previous close 100: 20/100 = 0.2, times 100 gives
                // 20.00%.
                spaceBig = highBig.subtract(lowBig)
                        .divide(lastCloseBig, 8, BigDecimal.ROUND_HALF_UP)
                        .multiply(BigDecimal.valueOf(100))
                        .setScale(2, BigDecimal.ROUND_HALF_UP);
            }
            spannableStringBuilder.append(" ");
            int start = spannableStringBuilder.length();
            String spacePercent = spaceBig.toPlainString() + "%";
            spannableStringBuilder.append(spacePercent);
            int end = spannableStringBuilder.length();
            // Values use the primary text colour for the current light or night mode; labels use
            // the secondary colour.
            int colorId = SharedStatusUtils.isLightMode() ? R.color.tc_primary_light : R.color.tc_primary_night;
            spannableStringBuilder.setSpan(new ForegroundColorSpan(resources.getColor(colorId)), start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spannableStringBuilder;
    }

    /**
     * 获取收盘
     */
    public SpannableStringBuilder getClose() {
        return getOHLCBuilder(R.string.portrait_index_close, getDoubleString(mCurrentData.getClose()));
    }

    /**
     * 获取最高
     */
    public SpannableStringBuilder getHigh() {
        return getOHLCBuilder(R.string.portrait_index_high, getDoubleString(mCurrentData.getHigh()));
    }

    /**
     * 获取涨跌幅 ((收盘-前收盘)/前收盘) * 100%
     */
    public SpannableStringBuilder getLimit() {
        Context context = BaseApplication.getContext();
        Resources resources = context.getResources();
        String limit = resources.getString(R.string.portrait_index_limit);
        // Unlike amplitude this returns an empty string, so the label is hidden as well.
        if (null == mLastData) {
            return new SpannableStringBuilder("");
        }
        // No try here: a non-numeric close throws NumberFormatException to the caller.
        BigDecimal closeBig = new BigDecimal(mCurrentData.getClose());
        BigDecimal lastCloseBig = new BigDecimal(mLastData.getClose());
        BigDecimal limitBig;//涨跌幅
        if (BigDecimal.ZERO.compareTo(lastCloseBig) == 0) {
            limitBig = BigDecimal.ZERO;
        } else {
            // The quotient rounds away from zero at 8 places before rounding to 2. For example
            // close 105, previous 100 gives 5.00%.
            limitBig = closeBig.subtract(lastCloseBig)
                    .divide(lastCloseBig, 8, BigDecimal.ROUND_UP)
                    .multiply(BigDecimal.valueOf(100))
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(limit);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tc_second)), 0,
                limit.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" ");
        int start = spannableStringBuilder.length();
        String limitStr = limitBig.toPlainString() + "%";
        spannableStringBuilder.append(limitStr);
        int end = spannableStringBuilder.length();
        int colorId;
        // Zero counts as not negative and uses the rise colour.
        boolean isNegative = (limitBig.compareTo(BigDecimal.valueOf(0)) == -1);
        if (isNegative) {
            colorId = KResManager.INSTANCE.getTcFallColor();
        } else {
            colorId = KResManager.INSTANCE.getTcRiseColor();
        }
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorId), start, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 获取最低
     */
    public SpannableStringBuilder getLow() {
        return getOHLCBuilder(R.string.portrait_index_low, getDoubleString(mCurrentData.getLow()));
    }

    /**
     * 获取开盘
     */
    public SpannableStringBuilder getOpen() {
        return getOHLCBuilder(R.string.portrait_index_open, getDoubleString(mCurrentData.getOpen()));
    }

    /**
     * 获取时间
     */
    public SpannableStringBuilder getTime() {
        // The time string itself is the label and the value is empty, so the whole text takes the
        // secondary colour.
        return getOHLCBuilder(DateUtils.formatLong(mCurrentData.getTime(), "MM-dd HH:mm"), "");
    }

    /**
     * 获取交易量
     */
    public SpannableStringBuilder getVol() {
        try {
            BigDecimal big = new BigDecimal(mCurrentData.getVol());
            // Volume is rounded to a whole number, e.g. 12.5 becomes 13; unparsable volume shows
            // 0.
            big = big.setScale(0, BigDecimal.ROUND_HALF_UP);
            return getOHLCBuilder(R.string.portrait_index_vol, big.toPlainString());
        } catch (Exception e) {
            return getOHLCBuilder(R.string.portrait_index_vol, "0");
        }
    }

    /**
     * 创建StringBuilder
     */
    private SpannableStringBuilder getOHLCBuilder(String title, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        Resources resources = BaseApplication.getContext().getResources();
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.tc_second)), 0,
                builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        builder.append(content);
        int colorId = SharedStatusUtils.isLightMode() ? R.color.tc_primary_light : R.color.tc_primary_night;
        // The value span covers only the appended content; with empty content it has zero length.
        builder.setSpan(new ForegroundColorSpan(resources.getColor(colorId)), builder.length() - content.length(),
                builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private SpannableStringBuilder getOHLCBuilder(@StringRes int resId, String content) {
        String string = BaseApplication.getContext().getString(resId);
        return getOHLCBuilder(string, content);
    }
}
