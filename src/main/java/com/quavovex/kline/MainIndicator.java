package com.quavovex.kline;

import com.quavovex.kline.adapter.KLineAdapter;
import com.quavovex.kline.bean.BOLLBean;
import com.quavovex.kline.bean.IndicatorBean;
import com.quavovex.kline.bean.IndicatorParams;
import com.quavovex.kline.bean.KLineEMABean;
import com.quavovex.kline.bean.KLineMABean;
import com.quavovex.utils.IndicatorUtils;
import com.frank.www.base_library.java8.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 主图指标生成
 */
public class MainIndicator {

    private KLineAttribute attribute;

    public MainIndicator(KLineAttribute attribute) {
        this.attribute = attribute; 
    }

    public List<IndicatorBean> initBollList(KLineAdapter adapter, int from, int to) {
        List<IndicatorParams> list = attribute.getIndicatorParams(IndicatorType.BOLL_MAIN);
        // The first BOLL parameter is the period and the second is the band width multiplier in
        // standard deviations.
        int n = list.get(0).value;
        int p = list.get(1).value;

        List<IndicatorBean> bollList = new ArrayList<>();
        for (int i = from; i < to; i++) {
            // n 日移动平均
            Function<Function<Integer, Float>, Float> md5 = IndicatorUtils.ma2(i, n);
            // 获取特定周期内 close 的平均数
            float md5Avg = md5.apply(adapter::getClose);
            // 计算出标准差
            Function<Function<Integer, Float>, Float> mean = IndicatorUtils.ma2(i, n);
            // Population variance: the n-period mean of squared deviations from the same moving
            // average.
            Float variance = mean.apply(integer ->
                    (float) Math.pow(adapter.getClose(integer) - md5Avg, 2));
            float abs = (float) Math.sqrt(variance);
            // Upper and lower bands lie p standard deviations from the middle average. For
            // example, an average of 100, a deviation of 2 and p = 2 give 104 and 96.
            float up = md5Avg + p * abs;
            float dn = md5Avg - p * abs;
            BOLLBean bean = new BOLLBean(md5Avg, up, dn, list);
            bollList.add(bean);
        }
        return bollList;
    }

    /**
     * 初始化 ema
     */
    public List<IndicatorBean> initKLineEmaList(
            KLineAdapter adapter,
            int from, int to,
            IndicatorBean lastBean
    ){
        List<IndicatorParams> emaList = attribute.getIndicatorParams(IndicatorType.EMA_MAIN);
        // Continues from the previous EMA values when lastBean is an EMA bean; otherwise every
        // series starts from a zeroed array.
        KLineEMABean emaBean =
                lastBean instanceof KLineEMABean ? (KLineEMABean) lastBean : new KLineEMABean(new float[emaList.size()], emaList);
        List<List<Float>> indicatorList = new ArrayList<>();
        for (int i = 0; i < emaList.size(); i++) {
            int n = emaList.get(i).value;
            float lastEma = emaBean.getEma(i);
            List<Float> indicator = IndicatorUtils.ema(from, to, n, lastEma, adapter::getClose);
            indicatorList.add(indicator);
        }

        List<IndicatorBean> list = new ArrayList<>();
        // Each series holds to - from values, so index j here matches candle from + j.
        for (int j = 0; j < to - from; j++) {
            float[] arrays = new float[emaList.size()];
            for (int m = 0; m < emaList.size(); m++) {
                arrays[m] = indicatorList.get(m).get(j);
            }
            KLineEMABean bean = new KLineEMABean(arrays, emaList);
            list.add(bean);
        }
        return list;
    }

    public List<IndicatorBean> initKLineMaList(KLineAdapter adapter, int from, int to){
        List<IndicatorBean> list = new ArrayList<>();
        List<IndicatorParams> mas = attribute.getIndicatorParams(IndicatorType.MA_MAIN);
        for (int i = from; i < to; i++) {
            // 遍历所有的数据
            float[] values = new float[mas.size()];
            for (int j = 0; j < mas.size(); j++) {
                // 遍历所有的 ma
                int n = (mas.get(j)).value;
                // Each MA series uses its own period n, ending at candle i.
                Function<Function<Integer, Float>, Float> ma = IndicatorUtils.ma2(i, n);
                Float result = ma.apply(adapter::getClose);
                values[j] = result;
            }
            KLineMABean bean = new KLineMABean(values, mas);
            list.add(bean);
        }
        return list;
    }
}
