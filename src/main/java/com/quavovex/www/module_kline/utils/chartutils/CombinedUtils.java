package com.quavovex.www.module_kline.utils.chartutils;

import android.content.Context;

import com.quavovex.www.quavovex_library.model.KlineBean;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.LineData;

import java.util.TreeMap;

public class CombinedUtils {

    /**
     * Creates an empty bar data set bound to the left Y axis; entries are added later by the
     * caller.
     */
    public static BarDataSet createBarDataSet() {
        BarDataSet set = new BarDataSet(null, "DataSet");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextSize(12f);
        return set;
    }



    /**
     * Creates an empty candle data set bound to the left Y axis, like the bar set, so both share
     * one scale.
     */
    public static CandleDataSet  createCandleDataSet() {
        CandleDataSet set1 = new CandleDataSet(null, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setValueTextSize(12f);
        return set1;
    }

    /**
     * Returns without redrawing when datas is null; otherwise only invalidates the chart, so datas
     * and isShowMin do not change what is drawn.
     */
    public static void refreshKline(CombinedChart combinedChart, TreeMap<Long, KlineBean.DataBean> datas, boolean isShowMin) {

        if (datas == null) {
            return;
        }

        combinedChart.invalidate();
        }

    /**
     * Maps x linearly so that 127 gives 6, e.g. 63.5 gives 3.0 and 0 gives 0.
     */
    private static float culcMaxscale(float x) {
        return x / 127f * 6;
    }


    public static void resetChartView(CombinedChart combinedChart) {
        combinedChart.resetTracking();
    }

    public static void initDepth(LineChart lineChart, Context context) {
        DepthViewUtils.initDepth(context,lineChart);
    }


    public static int getDataSetIndexCount(LineData lineData) {
        return lineData.getDataSetCount();
    }


    /**
     * Returns 0 both for one data set and for none, so callers must check the count before
     * indexing.
     */
    public static int getLastDataSetIndex(CandleData candleData) {
        int dataSetCount = candleData.getDataSetCount();
        return dataSetCount > 0 ? dataSetCount - 1 : 0;
    }

    public static int getLastDataSetIndex(BarData barData) {
        int dataSetCount = barData.getDataSetCount();
        return dataSetCount > 0 ? dataSetCount - 1 : 0;
    }
}
