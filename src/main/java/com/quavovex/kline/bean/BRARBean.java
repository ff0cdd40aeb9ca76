package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * BR and AR values for one candle, built with the BRAR period list.
 */
public class BRARBean extends IndicatorBean{

    private float br;
    private float ar;
    private List<IndicatorParams> params;

    public BRARBean(float br, float ar, List<IndicatorParams> params) {
        this.br = br;
        this.ar = ar;
        this.params = params;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.BRAR;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // The first entry is a header with the periods, so there is one more text than values.
        return new String[]{
                "BRAR" + convertParams(params),
                "BR: " + format.format(br),
                "AR:" + format.format(ar)
        };
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{br, ar};
    }

    @Override
    public float[] getIndicatorY(FloatFunction converter) {
        return new float[]{converter.apply(br), converter.apply(ar)};
    }
}
