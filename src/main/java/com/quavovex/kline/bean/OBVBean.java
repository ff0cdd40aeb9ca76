package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * One bar of OBV output: the cumulative energy value and its moving average, plus the params that
 * produced them.
 */
public class OBVBean extends IndicatorBean {
    public float obv; ///< 累计能量
    public float maobv; ///< obv的移动平均
    public List<IndicatorParams> params ;

    public OBVBean(float obv, float maobv, List<IndicatorParams> params) {
        this.obv = obv;
        this.maobv = maobv;
        this.params = params;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        String[] result = new String[3];
        result[0] = "OBV"+convertParams(params);
        result[1] = "OBV: " + format.format(obv);
        result[2] = "MAOBV:" + format.format(maobv);

        return result;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.OBV;
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{obv, maobv};
    }
    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return new float[]{indicatorYMapper.apply(obv), indicatorYMapper.apply(maobv)};
    }

}
