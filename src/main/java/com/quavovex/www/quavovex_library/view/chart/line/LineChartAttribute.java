package com.quavovex.www.quavovex_library.view.chart.line;

import android.content.Context;
import android.util.AttributeSet;

import com.quavovex.www.quavovex_library.view.chart.BaseChartAttribute;

/**
 * Line chart settings; all behaviour comes from BaseChartAttribute.
 */
public class LineChartAttribute extends BaseChartAttribute {

    public LineChartAttribute(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
