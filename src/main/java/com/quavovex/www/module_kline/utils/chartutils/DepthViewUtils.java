package com.quavovex.www.module_kline.utils.chartutils;

import android.content.Context;
import android.content.res.Resources;

import com.quavovex.www.module_kline.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class DepthViewUtils {

    /**
     * Sets up the depth chart as a fixed view: scaling, pinch zoom, borders, legend and the right
     * axis are all turned off.
     */
    public static void initDepth(Context context, LineChart depthChart) {
        depthChart.setScaleYEnabled(false);
        depthChart.setDrawBorders(false);
        depthChart.setDescription("");
        depthChart.setPinchZoom(false);
        depthChart.setNoDataText("");
        depthChart.setScaleEnabled(false);
        // Leaves 3 units of extra space at the bottom only, below the X axis labels.
        depthChart.setExtraOffsets(0, 0, 0, 3);
        depthChart.getLegend().setEnabled(false);

        XAxis xAxis = depthChart.getXAxis();
        xAxis.setDrawGridLines(false); //x坐标轴竖线
        xAxis.setDrawAxisLine(false);
        Resources resources = context.getResources();
        xAxis.setTextColor(resources.getColor(R.color.tc_second));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Clipping avoidance is switched off and back on around the label-skip reset, so it ends
        // up enabled.
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.resetLabelsToSkip();
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = depthChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        // Sets the zero line colour even though the zero line is disabled, so it only shows if
        // that is turned on.
        leftAxis.setZeroLineColor(context.getResources().getColor(R.color.bg_light_gray));
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(context.getResources().getColor(R.color.tc_second));///边界标注颜色
        // Asks for two left-axis labels without forcing them, so the chart may pick other
        // positions.
        leftAxis.setLabelCount(2, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis rightAxis = depthChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

}
