package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.quavovex.utils.MathUtils;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * EMA values for one candle; emas[i] belongs to params.get(i), so both must have the same length
 * and order.
 */
public class KLineEMABean extends IndicatorBean {

    private float[] emas;
    private List<IndicatorParams> params;

    public KLineEMABean(float[] emas, List<IndicatorParams> params) {
        this.emas = emas;
        this.params = params;
    }

    /**
     * Indexes the full array, hidden lines included, unlike getIndicatorValues.
     */
    public float getEma(int index) {
        return emas[index];
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.EMA_MAIN;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // Values are already filtered to visible lines, so index walks both arrays together.
        // Example: periods 5, 10, 20 with 10 hidden gives "EMA5" and "EMA20".
        float[] values = getIndicatorValues();
        String[] textArray = new String[values.length];
        int index = 0;
        for (IndicatorParams param : params) {
            if (param.visible) {
                textArray[index] = MessageFormat.format("EMA{0}: {1}", param.value, format.format(values[index]));
                index++;
            }
        }
        return textArray;
    }

    @Override
    public float[] getIndicatorValues() {
        // Keeps only visible entries, in order, compacting the array.
        float[] values = new float[getVisibleCount()];
        int index = 0;
        for (int i = 0; i < params.size(); i++) {
            IndicatorParams param = params.get(i);
            if (param.visible) {
                values[index++] = emas[i];
            }
        }
        return values;
    }

    @Override
    public float[] getIndicatorY(FloatFunction converter) {
        return MathUtils.mapToFloat(getIndicatorValues(), converter);
    }
}
