package com.quavovex.module.fund.sydavan.profitdetail.customview;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.quavovex.module.fund.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class ProfitLineChartUtils {

    //得到最大的缩放
    private static float culcMaxscale(float x) {
        // Maximum zoom grows linearly with point count: 127 points give 6x, 254 give 12x.
        float max = 6f;
        return x / 127 * max;
    }

    public static void setTimeDatas(Context ctx, LineChart lineChart, ArrayList<Entry> values, ArrayList<String> timeArray) {
        LineDataSet set1;
        int linecolor = R.color.tc_theme;
        set1 = new LineDataSet(values, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(ContextCompat.getColor(ctx, linecolor));
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setFillColor(ContextCompat.getColor(ctx, linecolor));
        set1.setFillAlpha(40);
        set1.setDrawFilled(true);
        // Transparent highlight line hides the crosshair; only the marker view shows the
        // selection.
        set1.setHighLightColor(ContextCompat.getColor(ctx, R.color.transparent));
        // Fill reaches down to the left axis minimum instead of zero, so negative profit stays
        // filled downward.
        set1.setFillFormatter((dataSet, dataProvider) -> lineChart.getAxisLeft().getAxisMinimum());

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        LineData data = new LineData(timeArray, dataSets);
        data.setDrawValues(false);
        data.setHighlightEnabled(true);
        data.setValueTextColor(ContextCompat.getColor(ctx, linecolor));
        lineChart.setData(data);
        lineChart.invalidate();
        //缩放，并移动到最后一个点
        setScaleXY(lineChart, timeArray);
    }

    public static void setScaleXY(LineChart lineChart, ArrayList<String> timearray) {
        ViewPortHandler handler = lineChart.getViewPortHandler();
        float v = culcMaxscale((float) timearray.size());
        handler.setMaximumScaleX(v);
        // Starts at half the maximum x zoom, e.g. 3x for 127 points; the y factor is applied to
        // the touch matrix.
        handler.getMatrixTouch().setScale(v / 2f, .3f);
        lineChart.setAutoScaleMinMaxEnabled(true);
        // Scrolls so the latest point is visible after zooming.
        lineChart.moveViewToX(timearray.size() - 1);
    }

    public static void initTimeChart(Context ctx, LineChart lineChart) {
        lineChart.setScaleYEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setDescription("");//自定义描述
        lineChart.setPinchZoom(false);
        lineChart.setNoDataText("");
        lineChart.setAutoScaleMinMaxEnabled(true);
        lineChart.setExtraOffsets(0f, 0, 0f, 3f);
        // hide legend
        lineChart.getLegend().setEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        xAxis.setEnabled(true);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(ctx.getResources().getColor(R.color.tc_feature));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.resetLabelsToSkip();
        YAxis leftAxis = lineChart.getAxisLeft();

        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(ctx.getResources().getColor(R.color.bg_division));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setEnabled(true);
        leftAxis.setZeroLineColor(ctx.getResources().getColor(R.color.bg_light_gray));
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(ctx.getResources().getColor(R.color.tc_feature));
        leftAxis.setTextSize(9f);

        leftAxis.setInverted(false);
        // Two unforced labels keep the y axis to about its min and max.
        leftAxis.setLabelCount(2, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        lineChart.getAxisRight().setEnabled(false);
    }

    /*刷新*/
    public static void refreshData(LineChart lineChart, Entry entry) {
        if (lineChart.getData() == null || lineChart.getData().getDataSetCount() <= 0) {
            return;
        }
        LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);

        // Replaces the newest point in place; unlike addTimeDatas the x labels are left unchanged.
        set1.removeLast();
        set1.addEntry(entry);
        lineChart.getData().notifyDataChanged();
        lineChart.notifyDataSetChanged();
    }

    public static void addTimeDatas(LineChart lineChart, Entry entry, String time) {
        if (lineChart.getData() == null || lineChart.getData().getDataSetCount() <= 0) {
            return;
        }
        LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
        set1.addEntry(entry);
        // Label list must grow with the dataset so every x index has a label.
        lineChart.getXAxis().getValues().add(time);
        lineChart.getData().notifyDataChanged();
        lineChart.notifyDataSetChanged();
        // Follows the newly appended point.
        lineChart.moveViewToX(lineChart.getData().getXValCount() - 1);
    }
}
