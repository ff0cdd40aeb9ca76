package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.quavovex.utils.MathUtils;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * Holds a bar's volume and its moving averages. params needs at least one entry for each value in
 * mas.
 */
public class VolumeMABean extends IndicatorBean {

    private float volume;
    private float[] mas;
    private List<IndicatorParams> params;

    public VolumeMABean(float volume, float[] mas, List<IndicatorParams> params) {
        this.volume = volume;
        this.mas = mas;
        this.params = params;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        int size = mas.length;
        // Line 0 holds the volume, so each average sits one line below its index in mas.
        int tempType = 1;
        String[] result = new String[size + 1];
        result[0] = "VOLUME: "+format.format(volume);
        for (int i = tempType; i < result.length; i++) {
            // Takes the period from the param at the same position. For example, the MA at mas[0]
            // goes on line 1 with params.get(0).
            result[i] = "MA" + params.get(i-1).value + ": " + format.format(mas[i - tempType]);
        }

        return result;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.MA_VOLUME;
    }

    @Override
    public float[] getIndicatorValues() {
        return mas;
    }
    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return MathUtils.mapToFloat(mas, indicatorYMapper);
    }

}
