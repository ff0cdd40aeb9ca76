package com.quavovex.module.fund.analysis;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.view.chart.line.LineChartView;
import com.frank.www.base_library.java8.TriConsumer;

public class AssetsTendChartView extends LineChartView{

    private TriConsumer<Integer, Long, String[]> cursorValues;
    /**
     * One value shows as formatted text. Two values are passed to the cursorValues callback and an
     * empty string is returned, so onCursorValues must be set before a two-line adapter is shown.
     * Any other count returns null.
     */
    @Override
    public String getCursorValue(int position, long critical, float[] values) {
        if (values == null || values.length == 0) {
            return "";
        }
        if (values.length == 1) {
            return attribute.formatPrice(values[0]);
        } else if (values.length == 2) {
            String v1 = attribute.formatPrice(values[0]);
            String v2 = attribute.formatPrice(values[1]);
            cursorValues.accept(position,critical,new String[]{v1, v2});
            return "";
        }
        return null;
    }

    @Override
    public int[] getLineColors(Context context) {
        Resources resource = context.getResources();
        return new int[]{
                resource.getColor(R.color.theme),
                resource.getColor(R.color.k_indicator01)
        };
    }

    public AssetsTendChartView(Context context) {
        this(context, null);
    }

    public AssetsTendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCursorValues(TriConsumer<Integer, Long, String[]> cursorValues) {
        this.cursorValues = cursorValues;
    }
}
