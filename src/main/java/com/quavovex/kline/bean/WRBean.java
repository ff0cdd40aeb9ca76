package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.quavovex.utils.MathUtils;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * Holds one WR value per configured period, in params order.
 */
public class WRBean extends IndicatorBean {
    private float[] wrs;
    private List<IndicatorParams> params;

    public WRBean(float[] wrs, List<IndicatorParams> params) {
        this.wrs = wrs;
        this.params = params;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // Gives one line per value plus the title on line 0.
        int size = wrs.length;

        String[] result = new String[size + 1];
        result[0] = "WR"+convertParams(params);
        for (int i = 1; i < result.length; i++) {
            // Labels use the 1-based position (WR1, WR2, and so on) rather than the param value,
            // unlike RSI.
            result[i] = "WR" + i + ": " + format.format(wrs[i - 1]);
        }

        return result;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.WR;
    }

    @Override
    public float[] getIndicatorValues() {
        return wrs;
    }
    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return MathUtils.mapToFloat(wrs,indicatorYMapper);
    }

}
