package com.quavovex.kline.bean;

import com.quavovex.kline.IndicatorType;
import com.frank.www.base_library.java8.FloatFunction;

import java.text.NumberFormat;
import java.util.List;

/**
 * One bar of MACD output. It holds the fast and slow EMAs, their difference (diff), its average
 * (dea), the bar value and a rise flag.
 */
public class MACDBean extends IndicatorBean {
    public float shortEma; ///< 快线
    public float longEma;  ///< 慢线

    public float diff;///< 差离率
    public float dea; ///< 差离平均值
    public float bar; ///< 柱状图
    public boolean rise; ///< 是否上涨
    private List<IndicatorParams> params;

    public MACDBean(float shortEma, float longEma, float diff, float dea, float bar, boolean rise, List<IndicatorParams> params) {
        this.shortEma = shortEma;
        this.longEma = longEma;
        this.diff = diff;
        this.dea = dea;
        this.bar = bar;
        this.rise = rise;
        this.params = params;
    }

    @Override
    public List<IndicatorParams> getIndicatorParams() {
        return params;
    }

    @Override
    public String[] getIndicatorText(NumberFormat format) {
        String[] result = new String[4];
        result[0] = "MACD"+convertParams(params);
        result[1] = "DIF: " + format.format(diff);
        result[2] = "DEA: " + format.format(dea);
        result[3] = "BAR: " + format.format(bar);
        return result;
    }

    @Override
    public IndicatorType getIndicatorType() {
        return IndicatorType.MACD;
    }

    @Override
    public float[] getIndicatorValues() {
        return new float[]{diff, dea, bar};
    }

    @Override
    public float[] getIndicatorY(FloatFunction indicatorYMapper) {
        return new float[]{
                indicatorYMapper.apply(diff),
                indicatorYMapper.apply(dea)};
    }

}
