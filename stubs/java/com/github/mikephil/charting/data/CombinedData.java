// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): data of a combined chart (its line part).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<ILineDataSet> {
    public CombinedData(List<String> xVals) {
        super(xVals);
    }
}
