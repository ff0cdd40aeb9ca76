package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * EMV and its moving average for one candle, built with the EMV period list.
 */
public class EMVBean extends IndicatorBean {

    private float emv;
    private float maEmv;
    private List<IndicatorParams> params;

    public EMVBean(float emv, float maEmv, List<IndicatorParams> params) {
        this.emv = emv;
        this.maEmv = maEmv;
        this.params = params;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.EMV;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        // Header label reads "EVM" while the values are EMV; the header comes before the two
        // values.
        return new String[]{
                "EVM" + convertParams(params),
                "EMV: " + format.format(emv),
                "MAEMV:" + format.format(maEmv)
        };
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{emv, maEmv};
    }

    @Override
    public float[] getIndicatorY(FloatFunction converter) {
        return new float[]{converter.apply(emv), converter.apply(maEmv)};
    }
}
