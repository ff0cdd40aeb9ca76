// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): data of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieData extends ChartData<IPieDataSet> {
    public PieData(List<String> xVals) {
        super(xVals);
    }

    /** The pie's one data set. */
    public IPieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
