package com.quavovex.module.trade.utils;

import android.content.Context;
import android.graphics.Matrix;

import androidx.core.content.ContextCompat;

import com.quavovex.module.trade.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class MarginTimeChartUtils {

    /**
     * Appends a point only when a data set already exists, then scrolls so the newest x index
     * stays in view. The x label list must grow together with the entries.
     */
    public static void addTimeDatas(LineChart mActivityTimeChart, Entry entry, String values) {
        if (mActivityTimeChart.getData() != null && mActivityTimeChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) mActivityTimeChart.getData().getDataSetByIndex(0)).addEntry(entry);
            mActivityTimeChart.getXAxis().getValues().add(values);
            mActivityTimeChart.getData().notifyDataChanged();
            mActivityTimeChart.notifyDataSetChanged();
            mActivityTimeChart.moveViewToX(mActivityTimeChart.getData().getXValCount() - 1);
        }
    }

    public static void initTimeChart(Context context, LineChart mActivityTimeChart) {
        mActivityTimeChart.setScaleYEnabled(false);
        mActivityTimeChart.setDrawBorders(false);
        mActivityTimeChart.setDescription("");
        mActivityTimeChart.setPinchZoom(false);
        mActivityTimeChart.setNoDataText("");
        mActivityTimeChart.setAutoScaleMinMaxEnabled(true);
        // The extra bottom offset keeps the bottom-positioned x labels from touching the view
        // edge.
        mActivityTimeChart.setExtraOffsets(0, 0, 0, 3f);
        /*图例按钮*/
        Legend mLegend = mActivityTimeChart.getLegend();
        mLegend.setEnabled(false);
        //设置X坐标轴
        XAxis xAxis = mActivityTimeChart.getXAxis();
        //不是第一个第一个坐标不显示分割竖线
        xAxis.setDrawGridLines(false);
        //是否绘制轴线
        xAxis.setDrawAxisLine(false);
        //是否显示X轴的值
        xAxis.setEnabled(true);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(context.getResources().getColor(R.color.tc_feature));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//显示位置
        xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签条目被" 剪裁"在图表的边缘。
        xAxis.resetLabelsToSkip();//重置为自动计算要跳过的标签数量
        //左边Y轴
        YAxis mLeftYAxis = mActivityTimeChart.getAxisLeft();
        mLeftYAxis.setDrawAxisLine(true);//是否绘制Y轴
        mLeftYAxis.setAxisLineColor(context.getResources().getColor(R.color.bg_division));
        mLeftYAxis.setDrawZeroLine(false);// 绘制0刻度线
        mLeftYAxis.setEnabled(true);//是否显示左Y轴
        mLeftYAxis.setZeroLineColor(context.getResources().getColor(R.color.bg_light_gray));
        mLeftYAxis.setDrawGridLines(false);//不是第一个第一个坐标不显示分割横线
        mLeftYAxis.setTextColor(context.getResources().getColor(R.color.tc_feature));
        mLeftYAxis.setTextSize(9f);
        mLeftYAxis.setInverted(false);//是否反转Y轴
        mLeftYAxis.setLabelCount(2, false);//设置标签
        mLeftYAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);//设置Y轴显示在数据的内部还是外部
        //隐藏右侧Y轴
        YAxis mRightYAxis = mActivityTimeChart.getAxisRight();
        mRightYAxis.setEnabled(false);
    }

    /**
     * Replaces the last point in place, for updating the current period's value without adding a
     * new x slot.
     */
    public static void refreshData(LineChart mActivityTimeChart, Entry entry) {
        if (mActivityTimeChart.getData() != null && mActivityTimeChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) mActivityTimeChart.getData().getDataSetByIndex(0);
            dataSet.removeLast();
            dataSet.addEntry(entry);
            mActivityTimeChart.getData().notifyDataChanged();
            mActivityTimeChart.notifyDataSetChanged();
        }
    }

    public static void setScaleXY(LineChart mActivityTimeChart, ArrayList<String> x) {
        ViewPortHandler viewPortHandler = mActivityTimeChart.getViewPortHandler();
        // Maximum zoom grows with point count, e.g. 254 labels give 254 / 127 * 6 = 12. The view
        // starts at half that zoom, and the 0.3 y factor is written straight into the touch
        // matrix.
        float maxscale = culcMaxscale((float) x.size());
        Matrix touchmatrix = viewPortHandler.getMatrixTouch();
        viewPortHandler.setMaximumScaleX(maxscale );
        touchmatrix.setScale(maxscale / 2, 0.3f);
        mActivityTimeChart.setAutoScaleMinMaxEnabled(true);
        mActivityTimeChart.moveViewToX(x.size() - 1);
    }


    public static void setTimeDatas(Context context, LineChart mActivityTimeChart, ArrayList<Entry> x, ArrayList<String> y) {
        //set the line
        LineDataSet d = new LineDataSet(x, "DataSet 1");
        d.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.setColor(ContextCompat.getColor(context, R.color.tc_theme));
        d.setDrawCircles(false);
        d.setLineWidth(1f);
        //设置图表区域颜色
        d.setFillColor(ContextCompat.getColor(context, R.color.tc_theme));
        d.setFillAlpha(40);//透明度
        d.setDrawFilled(true);
        d.setHighLightColor(ContextCompat.getColor(context, R.color.transparent));
        // Fills down to the current axis minimum, so the shaded area tracks auto-scaled ranges
        // instead of filling to zero.
        d.setFillFormatter((dataSet, dataProvider) -> {
            return mActivityTimeChart.getAxisLeft().getAxisMinimum();
        });
        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d);
        LineData mLineData = new LineData(y, sets);
        mLineData.setDrawValues(false);
        mLineData.setHighlightEnabled(true);
        //设置字体颜色
        mLineData.setValueTextColor(ContextCompat.getColor(context, R.color.tc_theme));
        mActivityTimeChart.setData(mLineData);
        mActivityTimeChart.invalidate();
        // Scaling runs after setData because the matrix and moveViewToX need the new data.
        setScaleXY(mActivityTimeChart, y);
    }

    private static float culcMaxscale(float x) {
        float max = x / 127 * 6;
        return max;
    }

}
