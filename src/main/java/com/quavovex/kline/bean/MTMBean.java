package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * One bar of MTM output: the momentum value and its moving average, plus the params used to build
 * them.
 */
public class MTMBean extends IndicatorBean {

    public float mtm;
    public float mamtm; ///< mtm 的移动平均
    private List<IndicatorParams> params;

    public MTMBean(float mtm, float mamtm, List<IndicatorParams> params) {
        this.mtm = mtm;
        this.mamtm = mamtm;
        this.params = params;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        String[] result = new String[3];
        result[0] = "MTM"+convertParams(this.params);
        result[1] = "MTM: " + format.format(mtm);
        result[2] = "MAMTM:" + format.format(mamtm);

        return result;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.MTM;
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{mtm, mamtm};
    }
    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return new float[]{indicatorYMapper.apply(mtm), indicatorYMapper.apply(mamtm)};
    }

}
