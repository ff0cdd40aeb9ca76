package com.quavovex.kline;

import static org.junit.Assert.assertEquals;

import com.quavovex.kline.adapter.KLineAdapter;
import com.quavovex.kline.bean.IndicatorBean;
import com.quavovex.kline.bean.KDJBean;
import com.quavovex.kline.bean.KLineEMABean;
import com.quavovex.kline.bean.MACDBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The chart's indicator rules (default parameters: MA 5/10/30/60, EMA 5/10/20, BOLL 20/2,
 * MACD 12/26/9, KDJ 9/3/3, RSI 6/12/24) computed from candles.
 */
@RunWith(RobolectricTestRunner.class)
public class IndicatorRulesTest {

    private KLineAttribute attribute;

    /** Candles whose close is the given value; high is close + 1 and low is close - 1. */
    private static KLineAdapter candles(float... closes) {
        return new KLineAdapter() {
            @Override public float getClose(int p) { return closes[p]; }
            @Override public float getOpen(int p) { return closes[p]; }
            @Override public float getHigh(int p) { return closes[p] + 1; }
            @Override public float getLow(int p) { return closes[p] - 1; }
            @Override public float getTimeLine(int p) { return closes[p]; }
            @Override public long getDate(int p) { return p * 60_000L; }
            @Override public float getVolume(int p) { return 1; }
            @Override public int getCount() { return closes.length; }
        };
    }

    private static float[] rising(int n) {
        float[] closes = new float[n];
        for (int i = 0; i < n; i++) {
            closes[i] = i + 1;
        }
        return closes;
    }

    @Before
    public void setUp() {
        attribute = new KLineAttribute(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void maAveragesTheLastNClosesAndFewerAtTheStart() {
        List<IndicatorBean> ma = new MainIndicator(attribute).initKLineMaList(candles(rising(12)), 0, 12);
        // MA5 at bar 4 averages closes 1..5; MA10 at bar 11 averages closes 3..12.
        assertEquals(3f, ma.get(4).getIndicatorValues()[0], 1e-4);
        assertEquals(7.5f, ma.get(11).getIndicatorValues()[1], 1e-4);
        // Near the start only the bars that exist are averaged: MA5 at bar 1 is (1 + 2) / 2.
        assertEquals(1.5f, ma.get(1).getIndicatorValues()[0], 1e-4);
    }

    @Test
    public void emaStartsFromZeroAndContinuesFromThePreviousBean() {
        MainIndicator main = new MainIndicator(attribute);
        KLineAdapter adapter = candles(6, 6, 6);
        List<IndicatorBean> ema = main.initKLineEmaList(adapter, 0, 2, null);
        // EMA5 = 4/6 * previous + 2/6 * close: 2 after the first bar, 10/3 after the second.
        assertEquals(2f, ((KLineEMABean) ema.get(0)).getEma(0), 1e-4);
        assertEquals(10f / 3, ((KLineEMABean) ema.get(1)).getEma(0), 1e-4);
        List<IndicatorBean> next = main.initKLineEmaList(adapter, 2, 3, ema.get(1));
        assertEquals(4f / 6 * 10f / 3 + 2f, ((KLineEMABean) next.get(0)).getEma(0), 1e-4);
    }

    @Test
    public void bollBandsLieTwoStandardDeviationsAroundMa20() {
        List<IndicatorBean> boll = new MainIndicator(attribute).initBollList(candles(rising(20)), 19, 20);
        float[] middleUpDown = boll.get(0).getIndicatorValues();
        float sd = (float) Math.sqrt((20 * 20 - 1) / 12.0); // population deviation of 1..20
        assertEquals(10.5f, middleUpDown[0], 1e-3);
        assertEquals(10.5f + 2 * sd, middleUpDown[1], 1e-3);
        assertEquals(10.5f - 2 * sd, middleUpDown[2], 1e-3);
    }

    @Test
    public void macdSmoothsTwelveAndTwentySixBarEmas() {
        // 351 = 13 * 27, so the first step gives whole numbers.
        List<IndicatorBean> macd = new OtherIndicator(attribute).initMacdList(candles(351, 351));
        MACDBean first = (MACDBean) macd.get(0);
        MACDBean second = (MACDBean) macd.get(1);
        assertEquals(0f, first.diff, 0);
        assertEquals(54f, second.shortEma, 1e-3);
        assertEquals(26f, second.longEma, 1e-3);
        assertEquals(28f, second.diff, 1e-3);
        assertEquals(5.6f, second.dea, 1e-3);
        assertEquals(44.8f, second.bar, 1e-3);
    }

    @Test
    public void kdjSmoothsRsvFromTheHighLowWindow() {
        // Bar 1 closes at the window high minus 1 of a 2-wide range: RSV = 50.
        List<IndicatorBean> kdj = new OtherIndicator(attribute).initKdjList(candles(5, 5));
        KDJBean bean = (KDJBean) kdj.get(1);
        assertEquals(50f / 3, bean.k, 1e-3);
        assertEquals(50f / 9, bean.d, 1e-3);
        assertEquals(3 * bean.k - 2 * bean.d, bean.j, 1e-3);
    }

    @Test
    public void rsiIsHundredWhenEveryCloseRises() {
        List<IndicatorBean> rsi = new OtherIndicator(attribute).initRsiList(candles(rising(30)));
        float[] values = rsi.get(29).getIndicatorValues();
        assertEquals(3, values.length);
        for (float value : values) {
            assertEquals(100f, value, 1e-3);
        }
    }
}
