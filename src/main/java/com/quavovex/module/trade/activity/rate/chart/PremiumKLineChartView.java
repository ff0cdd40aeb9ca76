package com.quavovex.module.trade.activity.rate.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.quavovex.module.trade.R;
import com.quavovex.www.quavovex_library.view.chart.line.LineChartView;

public class PremiumKLineChartView extends LineChartView {

    public PremiumKLineChartView(Context context) {
        this(context, null);
    }

    /**
     * Leaves 120 px on the right for the cursor text.
     */
    public PremiumKLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attribute.setSpaceRight(120.0F);
    }

    @Override
    public int[] getLineColors(Context context) {
        return new int[]{context.getResources().getColor(R.color.theme)};
    }

    /**
     * Joins every value at the cursor with " , "; this chart passes one value, so no separator
     * shows.
     */
    @Override
    public String getCursorValue(int index, long date, float[] values) {
        StringBuilder value = new StringBuilder();
        for (int j = 0; j < values.length; j++) {
            value.append(attribute.formatPrice(values[j]));
            if (j < values.length - 1) {
                value.append(" , ");
            }
        }
        return value.toString();
    }
}
