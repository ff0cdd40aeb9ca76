package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.quavovex.utils.MathUtils;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * One candle's values for one indicator, plus the parameters and colours used to draw it.
 */
public abstract class IndicatorBean {

    public abstract IndicatorType getIndicatorType();

    public abstract List<IndicatorParams> getIndicatorParams();

    public abstract String[] getIndicatorText(NumberFormat format);

    public abstract float[] getIndicatorValues();

    public abstract float[] getIndicatorY(FloatFunction converter);

    /**
     * Range over all values returned by getIndicatorValues; for MA and EMA only visible lines
     * count.
     */
    public float getMaxValues() {
        float[] values = getIndicatorValues();
        return MathUtils.max(0, values.length, index -> values[index]);
    }

    public float getMinValues() {
        float[] values = getIndicatorValues();
        return MathUtils.min(0, values.length, index -> values[index]);
    }

    /**
     * Throws NullPointerException when the params list is null.
     */
    public int getVisibleCount() {
        int count = 0;
        List<IndicatorParams> list = getIndicatorParams();
        for (IndicatorParams param : list) {
            if (param.visible) {
                count++;
            }
        }
        return count;
    }

    /**
     * Colours of visible params only, in list order, so they line up with the filtered values of
     * the MA and EMA beans.
     */
    public int[] getIndicatorColors() {
        List<IndicatorParams> params = getIndicatorParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        int index = 0;
        int[] colors = new int[getVisibleCount()];
        for (int i = 0; i < params.size(); i++) {
            IndicatorParams indicatorParams = params.get(i);
            if (indicatorParams.visible) {
                colors[index++] = indicatorParams.color;
            }
        }
        return colors;
    }

    /**
     * Joins every param value, visible or not. Example: 12, 26, 9 gives "(12,26,9)". The trailing
     * comma is removed before closing.
     */
    public String convertParams(List<IndicatorParams> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append('(');
        for (IndicatorParams param : params) {
            builder.append(param.value).append(',');
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.append(')').toString();
    }
}
