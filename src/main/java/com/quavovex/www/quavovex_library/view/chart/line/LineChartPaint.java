package com.quavovex.www.quavovex_library.view.chart.line;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavovex.www.quavovex_library.view.chart.BaseChartAttribute;

/**
 * A single Paint shared by circles and lines; each draw call sets color, style and width again
 * because the other call changes them.
 */
public class LineChartPaint extends Paint {
    public LineChartPaint(BaseChartAttribute baseAttr) {
        setAntiAlias(true);
        setStrokeWidth(baseAttr.paintWidth);
    }

    public void drawCircle(Canvas canvas, float dateX, float canvasY, int color) {
        setColor(color);
        setStyle(Style.STROKE);
        // This fixed width replaces the paintWidth set in the constructor from then on.
        setStrokeWidth(3);
        canvas.drawCircle(dateX, canvasY, 9, this);
    }

    public void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY, int color) {
        setStyle(Style.FILL);
        setStrokeWidth(5);
        setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, this);
    }

}
