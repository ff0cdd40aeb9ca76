package com.quavovex.kline.paint;

import android.graphics.Canvas;
import android.view.Gravity;

import com.quavovex.kline.KLineAttribute;
import com.frank.www.base_library.java8.Function;

/**
 * 刻度线/刻度值的绘制
 */

public class PriceDegreePaint extends BasePaint {

    private float degreeWidth;
    private int gravity = Gravity.RIGHT;
    private int lineCount;

    public PriceDegreePaint(KLineAttribute attribute) {
        this.lineCount = attribute.lineCount;

        setColor(attribute.axisTextColor);
        setTextSize(attribute.priceTextSize);
    }

    /**
     * Labels lineCount+1 grid rows; pointer turns a screen y into its label text. Text sits 5px
     * above each line.
     */
    public void draw(Canvas canvas, float left, float top, float right, float bottom, Function<Float, String> pointer) {
        float space = (bottom - top) / lineCount;
        for (int index = 0; index <= lineCount; index++) {
            float y = top + space * index;
            String degreeText = pointer.apply(y);
            degreeWidth = measureText(degreeText);
            // Gravity is always RIGHT as set here, so labels end at right.
            float x = gravity == Gravity.LEFT ? left : right - degreeWidth;
            canvas.drawText(degreeText, x, y - 5, this);
        }
    }

    /**
     * Width of the last label drawn, meaning the bottom row, and 0 before the first draw.
     */
    public float getDegreeWidth() {
        return degreeWidth;
    }
}
