package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * One bar of VR output: the VR value and its moving average, plus the params used to build them.
 */
public class VRBean extends IndicatorBean {

    public float vr;
    public float mavr; /// VR值的COUNT日MA
    private List<IndicatorParams> params;

    public VRBean(float vr, float mavr, List<IndicatorParams> params) {
        this.vr = vr;
        this.mavr = mavr;
        this.params = params;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        String[] result = new String[3];
        result[0] = "VR"+convertParams(this.params);
        result[1] = "VR: " + format.format(vr);
        result[2] = "MAVR: "+ format.format(mavr);

        return result;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.VR;
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{vr, mavr};
    }
    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return new float[]{indicatorYMapper.apply(vr), indicatorYMapper.apply(mavr)};
    }

}
