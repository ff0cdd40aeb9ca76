package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * Middle, upper and lower band values for one candle; the params hold the period and the band
 * multiplier.
 */
public class BOLLBean extends IndicatorBean {

    private final List<IndicatorParams> params;

    private float boll;
    private float up;
    private float down;

    public BOLLBean(float boll, float up, float down, List<IndicatorParams> params) {
        this.boll = boll;
        this.up = up;
        this.down = down;
        this.params = params;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.BOLL_MAIN;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // Unlike the other beans, no parameter header is shown, and the visible flags do not
        // filter these three lines.
        return new String[]{
                "BOLL: " + format.format(boll),
                "UP: " + format.format(up),
                "DOWN: " + format.format(down)
        };
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{boll, up, down};
    }

    @Override
    public float[] getIndicatorY(FloatFunction converter) {
        return new float[] {converter.apply(boll), converter.apply(up), converter.apply(down)};
    }
}
