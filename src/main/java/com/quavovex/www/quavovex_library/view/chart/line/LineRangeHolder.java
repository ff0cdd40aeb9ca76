package com.quavovex.www.quavovex_library.view.chart.line;

import com.quavovex.www.quavovex_library.view.chart.BaseChartAttribute;
import com.quavovex.www.quavovex_library.view.chart.RangeHolder;

/***
 * 负责数据范围控制支持缩放平移等
 */
public class LineRangeHolder extends RangeHolder {

    public LineRangeHolder(BaseChartAttribute baseAttribute) {
        super(baseAttribute);
    }

    /**
     * Same as LineRangeHelper.initRange, but the visible count comes from the attribute for the
     * given width.
     */
    @Override
    public void initRange(float width, int count) {
        this.count = count;
        // The chart config must be set from count before getLineNumber is read.
        attribute.initChartConfig(count);
        number = attribute.getLineNumber(width);
        to = count;
        from = to - number;
    }

}
