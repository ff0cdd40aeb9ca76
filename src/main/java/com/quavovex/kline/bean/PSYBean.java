package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * One bar of PSY output: the ratio value and its moving average, plus the params used to build
 * them.
 */
public class PSYBean extends IndicatorBean {

    public float psy; ///< 由PY和WY值可以求出相对PY和WY走势的N日内买卖双方占上风的比率
    public float psyMa; /// PSY值的COUNT日MA
    private List<IndicatorParams> params;

    public PSYBean(float psy, float psyMa, List<IndicatorParams> params) {
        this.psy = psy;
        this.psyMa = psyMa;
        this.params = params;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        String[] result = new String[3];
        result[0] = "PSY"+convertParams(this.params);
        result[1] = "PSY: " + format.format(psy);
        result[2] = "PSYMA: "+ format.format(psyMa);

        return result;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.PSY;
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{psy, psyMa};
    }
    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return new float[]{indicatorYMapper.apply(psy), indicatorYMapper.apply(psyMa)};
    }

}
