package com.quavovex.utils;

import com.quavovex.kline.bean.IndicatorBean;
import com.frank.www.base_library.java8.BiConsumer;
import com.frank.www.base_library.java8.Consumer;
import com.frank.www.base_library.java8.Function;

import app.indicator.bindings.ListAddConsumer;
import app.indicator.bindings.MaIndicatorFunction;
import app.indicator.bindings.Ma2IndicatorFunction;
import app.indicator.bindings.SumIndicatorFunction;
import app.indicator.bindings.SmaIndicatorFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Indicator helpers over index-addressed series. Values are read through a Function from index to
 * value.
 */
public class IndicatorUtils {
    private IndicatorUtils() {

    }

    //平均绝对偏差 = {求和 | X-X平均值 | }/N。
    //偏差（deviation）：原数据减去其平均数所得差
    //绝对偏差（absolute deviation）：偏差再取绝对值，去其绝对值之和
    //平均绝对偏差（mean absolute deviation）：绝对偏差和除以总项数
    //该指标一般用于统计样本的离散程度
    public static float avedev(int minIndex, int maxIndex, Function<Integer, Float> function) {
        // Negative start indices are clamped to 0, so early bars average over fewer items. For
        // example (-2, 3) averages indices 0 through 3 with n = 4.
        if (minIndex < 0) {
            minIndex = 0;
        }
        int n = maxIndex - minIndex + 1;
        float sum = 0;
        for (int i = minIndex; i <= maxIndex; i++) {
            float pr = function.apply(i);
            sum += pr;
        }
        float ma = sum / n;
        sum = 0;
        for (int i = minIndex; i <= maxIndex; i++) {
            sum += Math.abs(function.apply(i) - ma);
        }
        return sum / n;
    }

    @Deprecated
    public static List<Float> ema(int maxIndex, int n, Function<Integer, Float> function) {
        List<Float> result = new ArrayList<>();
        ema(maxIndex, n, function, new ListAddConsumer(result));
        return result;
    }

    public static void getMaxMinValue(List<? extends IndicatorBean> dataList, int from, int to, BiConsumer<Float, Float> biConsumer) {
        // The range [from, to) is clamped to the list size. Index 0 of 'from' seeds high and low,
        // but the other values at 'from' are not scanned.
        float high = dataList.get(from).getIndicatorValues()[0];
        float low = dataList.get(from).getIndicatorValues()[0];
        for (int i = from + 1, n = Math.min(to, dataList.size()); i < n; i++) {
            IndicatorBean kLineBeans = dataList.get(i);
            float[] values = kLineBeans.getIndicatorValues();
            for (Float f : values) {
                high = Math.max(high, f);
                low = Math.min(low, f);
            }
        }
        biConsumer.accept(high, low);
    }

    public static Float lambdaMa(int end, int n, Function function) {
        return ma(end, n, function);
    }

    public static Float lambdaMa2(int end, int n, Function function) {
        return ma2(end, n, function);
    }

    public static List lambdaSma(int end, int n, int m, Function function) {
        return sma(end, n, m, function);
    }

    public static Float lambdaSum(int minindex, int end, Function function) {
        float sum = 0;
        for (int i = minindex; i <= end; i++) {
            // Negative indices read index 0 again. For example (-2, 1) sums f(0) three times plus
            // f(1).
            sum += (float) function.apply(i < 0 ? 0 : i);
        }
        return sum;
    }

    /**
     * Despite the parameter names, this averages the inclusive range [end, n]. A negative start is
     * clamped to 0, which shrinks the divisor.
     */
    private static float ma(int end, int n, Function<Integer, Float> function) {
        if (end < 0) {
            end = 0;
        }
        float sum = 0;
        for (int i = end; i <= n; i++) {
            Float price = function.apply(i);
            sum = sum + price;
        }
        return sum / (n - end + 1);
    }

    /**
     * This averages the n1 values ending at n. For example (10, 5) averages indices 6 through 10.
     */
    public static float ma2(int n, int n1, Function<Integer, Float> function) {
        return ma(n - n1 + 1, n, function);
    }

    //y = (m * x + (n-m) * y') / n
    public static List<Float> sma(int maxIndex, int n, int m, Function<Integer, Float> function) {
        List<Float> smaList = new ArrayList<>();
        //第一个sma，按照公式中规定的y'的值为0
        smaList.add(0f);
        // Index 0 is fixed at 0 and index 0 of the function is never read. The list holds maxIndex
        // items, for indices 0 through maxIndex-1.
        for (int i = 1; i < maxIndex; i++) {
            float x = function.apply(i);
            float sma = ((m * x) + (n - m) * smaList.get(i - 1)) / n;
            smaList.add(sma);
        }
        return smaList;
    }

    //求和 lamda返回
    public static Function<Function<Integer, Float>, Float> sum(int minIndex, int maxIndex) {
        return new SumIndicatorFunction(minIndex, maxIndex);
    }

    public static Function<Function<Integer, Float>, Float> ma(int n, int end) {
        return new MaIndicatorFunction(n, end);
    }

    public static Function<Function<Integer, Float>, Float> ma2(int n, int end) {
        return new Ma2IndicatorFunction(n, end);
    }

    public static Function<Function<Integer, Float>, List<Float>> sma(int minIndex, int maxIndex, int m) {
        return new SmaIndicatorFunction(minIndex, maxIndex, m);
    }

    /**
     * EMA（N）= 2 / (N+1) * C_k + (N-1) / (N+1) * EMA'
     * C表示K线收盘价，k=2允许少数例外，EMA'表示前一天的EMA，N是天数。
     * <p>
     * 平均股价MACD=N日平均股价*2/(N+1)+昨日平均股价*(N-1)/(N+1)
     * 其中：N日：表示N日时间周期，范围：数字1～无穷大值；2：表示分配比值，数字1～2的任何实数值。
     */
    @Deprecated
    public static void ema(int maxIndex, int n, Function<Integer, Float> function, Consumer<Float> consumer) {
        float ema = 0;
        for (int i = 0; i < maxIndex; i++) {
            Float price = function.apply(i);
            // The first EMA starts from 0, so early values are biased low. For example with n = 3
            // and price 10, the first output is 5.
            ema = ema * (n - 1) / (n + 1) + 2 * price / (n + 1);
            consumer.accept(ema);
        }
    }

    /**
     * Continues an EMA from a previous value pre over [from, to). Each element holds the EMA after
     * that index.
     */
    public static List<Float> ema(int from, int to, int n, float pre, Function<Integer, Float> function) {
        float ema = pre;
        List<Float> emaList = new ArrayList<>();
        for (int i = from; i < to; i++) {
            Float price = function.apply(i);
            ema = ema * (n - 1) / (n + 1) + 2 * price / (n + 1);
            emaList.add(ema);
        }
        return emaList;
    }
}
