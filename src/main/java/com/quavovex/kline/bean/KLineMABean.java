package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.quavovex.utils.MathUtils;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * MA values for one candle; mas[i] belongs to params.get(i), so both must have the same length and
 * order.
 */
public class KLineMABean extends IndicatorBean {

    private float[] mas;
    private List<IndicatorParams> params;

    public KLineMABean(float[] mas, List<IndicatorParams> params) {
        this.mas = mas;
        this.params = params;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.MA_MAIN;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // Text and value arrays advance together over visible params only; no header entry is
        // added.
        float[] values = getIndicatorValues();
        String[] textArray = new String[values.length];
        int index = 0;
        for (IndicatorParams param : params) {
            if (param.visible) {
                textArray[index] = MessageFormat.format("MA{0}: {1}", param.value, format.format(values[index]));
                index++;
            }
        }
        return textArray;
    }

    @Override
    public float[] getIndicatorValues() {
        // Copies visible entries in order; hidden lines leave no gap.
        float[] values = new float[getVisibleCount()];
        int index = 0;
        for (int i = 0; i < params.size(); i++) {
            IndicatorParams param = params.get(i);
            if (param.visible) {
                values[index++] = mas[i];
            }
        }
        return values;
    }

    @Override
    public float[] getIndicatorY(FloatFunction converter) {
        return MathUtils.mapToFloat(getIndicatorValues(), converter);
    }
}
