package com.quavovex.www.quavovex_library.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

import com.frank.www.base_library.java8.Function;

public class DegreePaint extends Paint {
    private float degreeWidth;
    private int gravity;
    private int lineCount;

    public DegreePaint(BaseChartAttribute attribute) {
        gravity = attribute.gravity;
        lineCount = attribute.lineCount;
        setColor(attribute.degreeTextColor);
        setTextSize(attribute.priceTextSize);
    }

    /**
     * Draws lineCount + 1 labels, from t to b inclusive; the formatter receives the screen Y, not
     * a price. lineCount 0 divides by zero.
     */
    public void draw(Canvas canvas, float l, float t, float r, float b, Function<Float, String> formate) {
        for (int i = 0; i <= lineCount; i++) {
            //计算第N条线的y坐标
            float y = t + ((b - t) / lineCount) * i;
            String formatStr = formate.apply(y);
            degreeWidth = measureText(formatStr);
            float x = gravity == Gravity.LEFT ? l : (r - degreeWidth);
            canvas.drawText(formatStr, x, y - 5, this);
        }
    }

    /**
     * Width of the last label drawn, which is the one at b.
     */
    public float getDegreeWidth() {
        return degreeWidth;
    }

}
