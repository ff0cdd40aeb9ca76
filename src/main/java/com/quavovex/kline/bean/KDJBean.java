package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * K, D and J values for one candle, built with the KDJ period list.
 */
public class KDJBean extends IndicatorBean {

    public float k;
    public float d;
    public float j;
    public List<IndicatorParams> params;

    public KDJBean(float k, float d, float j, List<IndicatorParams> params) {
        this.k = k;
        this.d = d;
        this.j = j;
        this.params = params;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.KDJ;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // Header with the three periods comes first, then K, D and J.
        return new String[]{
                "KDJ" + convertParams(params),
                "K: " + format.format(k),
                "D: " + format.format(d),
                "J: " + format.format(j)
        };
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[] {k, d, j};
    }

    @Override
    public float[] getIndicatorY(FloatFunction converter) {
        return new float[]{converter.apply(k), converter.apply(d), converter.apply(j)};
    }
}
