// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): a chart with axes, as its renderers see it.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;

public interface BarLineScatterCandleBubbleDataProvider {
    BarLineScatterCandleBubbleData getData();

    YAxis getAxis(YAxis.AxisDependency axis);
}
