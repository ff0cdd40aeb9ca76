package com.quavovex.www.quavovex_library.view.chart.bar;

import com.quavovex.www.quavovex_library.view.chart.BaseChartAttribute;
import com.quavovex.www.quavovex_library.view.chart.RangeHolder;

public class BarRangeHolder extends RangeHolder {

    public BarRangeHolder(BaseChartAttribute attribute) {
        super(attribute);
    }

    @Override
    public void initRange(float width, int count) {
        this.count = count;
        this.number = attribute.getLineNumber(width);
        this.to = count;
        from = count - number;
    }

}
