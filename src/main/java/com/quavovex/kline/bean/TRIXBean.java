package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * One bar of TRIX output: the TRIX value and its moving average, plus the params used to build
 * them.
 */
public class TRIXBean extends IndicatorBean {

    private float trix;
    private float matrix; ///< trix的移动平均
    private List<IndicatorParams> params;

    public TRIXBean(float trix, float matrix, List<IndicatorParams> params) {
        this.trix = trix;
        this.matrix = matrix;
        this.params = params;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        String[] result = new String[3];
        result[0] = "TRIX" + convertParams(params);
        result[1] = "TRIX: " + format.format(trix);
        result[2] = "MATRIX: " + format.format(matrix);

        return result;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.TRIX;
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{trix, matrix};
    }

    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return new float[]{indicatorYMapper.apply(trix), indicatorYMapper.apply(matrix)};
    }

}
