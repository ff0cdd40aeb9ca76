package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * DIF and its moving average for one candle, built with the DMA period list.
 */
public class DMABean extends IndicatorBean {

    public float dif;
    public float difMa;

    public List<IndicatorParams> params;

    public DMABean(float dif, float difMa, List<IndicatorParams> params) {
        this.dif = dif;
        this.difMa = difMa;
        this.params = params;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.DMA;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // Header first, so texts are offset by one from getIndicatorValues.
        return new String[]{
                "DMA" + convertParams(params),
                "DIF: " + format.format(dif),
                "DIFMA: " + format.format(difMa)
        };
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{dif, difMa};
    }

    @Override
    public float[] getIndicatorY(FloatFunction converter) {
        return new float[] {converter.apply(dif), converter.apply(difMa)};
    }
}
