package com.quavovex.www.quavovex_library.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DateTextPaint extends Paint {

    public DateTextPaint(BaseChartAttribute attribute) {
        setTextSize(attribute.dateTextSize);
        setColor(attribute.dateTextColor);
        setTextAlign(Paint.Align.CENTER);
    }

    public void draw(Canvas canvas, String date, float x, float y) {
        // Subtracting the descent makes y the bottom of the glyphs rather than the baseline.
        canvas.drawText(date, x, y - getFontMetrics().descent, this);
    }

}
