package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * One bar of ROC output: the rate of change and its moving average, plus the params used to build
 * them.
 */
public class ROCBean extends IndicatorBean {

    public float roc;
    public float maRoc; ///< ROC 的移动平均
    private List<IndicatorParams> params;

    public ROCBean(float roc, float maRoc, List<IndicatorParams> params) {
        this.roc = roc;
        this.maRoc = maRoc;
        this.params = params;
    }


    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        String[] result = new String[3];
        result[0] = "ROC"+convertParams(params);
        result[1] = "ROC: " + format.format(roc);
        result[2] = "MAROC: "+ format.format(maRoc);

        return result;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.ROC;
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{roc, maRoc};
    }
    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return new float[]{indicatorYMapper.apply(roc), indicatorYMapper.apply(maRoc)};
    }

}
