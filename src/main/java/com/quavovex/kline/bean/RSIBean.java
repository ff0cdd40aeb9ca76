package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.quavovex.utils.MathUtils;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * Holds one RSI value per period. params must have at least as many entries as rsiArray, in the
 * same order.
 */
public class RSIBean extends IndicatorBean {
    private float[] rsiArray;
    private List<IndicatorParams> params;

    public RSIBean(float[] rsiArray, List<IndicatorParams> params) {
        this.rsiArray = rsiArray;
        this.params = params;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // There is one line per value plus the title. For example, 3 values give 4 lines.
        int size = rsiArray.length;

        String[] rsiNames = new String[size + 1];
        rsiNames[0] = "RSI"+convertParams(this.params);
        for (int i = 1; i < rsiNames.length; i++) {
            // The label takes its period from the matching param, so a shorter params list throws
            // IndexOutOfBoundsException.
            rsiNames[i] = "RSI" + params.get(i-1).value + ": " + format.format(rsiArray[i - 1]);
        }

        return rsiNames;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.RSI;
    }

    @Override
    public float[] getIndicatorValues() {
        return rsiArray;
    }
    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return MathUtils.mapToFloat(this.rsiArray, indicatorYMapper);
    }

}
