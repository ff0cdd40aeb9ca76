package com.quavovex.www.quavovex_library.view.chart.bar;

import android.content.Context;
import android.util.AttributeSet;

import com.quavovex.www.quavovex_library.view.chart.BaseChartAttribute;

/**
 * Adds nothing to BaseChartAttribute; exists so the bar chart has its own attribute type.
 */
public class BarChartAttribute extends BaseChartAttribute {


    public BarChartAttribute(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
