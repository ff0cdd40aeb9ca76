// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
