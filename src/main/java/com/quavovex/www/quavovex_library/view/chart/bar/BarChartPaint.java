package com.quavovex.www.quavovex_library.view.chart.bar;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavovex.www.quavovex_library.view.chart.BaseChartAttribute;

public class BarChartPaint extends Paint {
    private BaseChartAttribute attribute;

    public BarChartPaint(BaseChartAttribute attribute) {
        this.attribute = attribute;
    }

    public void drawBar(Canvas canvas, float x, float startY, float stopY, int color) {
        setColor(color);
        setStyle(Paint.Style.FILL_AND_STROKE);
        setStrokeWidth(attribute.barWidth);
        // A zero-height line would draw nothing, so a 20 px stub is drawn upwards to keep zero
        // values visible.
        if (startY == stopY) {
            canvas.drawLine(x, startY, x, stopY - 20, this);
        } else {
            canvas.drawLine(x, startY, x, stopY, this);
        }
    }
}
