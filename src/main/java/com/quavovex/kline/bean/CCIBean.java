package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * CCI value for one candle; the params hold its single period.
 */
public class CCIBean extends IndicatorBean {

    private List<IndicatorParams> params;
    public float cci;

    public CCIBean(float cci, List<IndicatorParams> params){
        this.cci = cci;
        this.params = params;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.CCI;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // Header entry with the period comes first, followed by the single value.
        return new String[]{
                "CCI" + convertParams(params),
                "CCI: " + format.format(cci)
        };
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{cci};
    }

    @Override
    public float[] getIndicatorY(FloatFunction converter) {
        return new float[]{converter.apply(cci)};
    }
}
