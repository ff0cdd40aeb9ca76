package com.quavovex.www.quavovex_library.view.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.frank.www.base_library.java8.Consumer;

public class TextBgPaint extends Paint {
    private final RectF rectF = new RectF();

    public TextBgPaint(Paint paint) {
        super(paint);
        setColor(0xff408cff);
    }

    /**
     * Builds a background box around the text for the current alignment, padded 30 px left and
     * right, and hands it to paintRectF; the rect is reused between calls.
     */
    public void draw(String text, float textX, float textBaseLine,
                     Canvas canvas,
                     Consumer<RectF> paintRectF) {
        float textWidth = measureText(text);
        FontMetrics metrics = getFontMetrics();

        switch (getTextAlign()) {
            case LEFT:
                rectF.left = textX;
                break;
            case RIGHT:
                rectF.left = textX - textWidth;
                break;
            case CENTER:
                rectF.left = textX - textWidth / 2;
                break;
        }
        rectF.right = rectF.left + textWidth;
        //as font top value is less than zero,use + top
        rectF.top = metrics.top + textBaseLine;
        // as font bottom value is greater than zero, use + bottom
        rectF.bottom = metrics.bottom + textBaseLine;
        rectF.left -= 30;
        rectF.right += 30;
        paintRectF.accept(rectF);
    }

    public void drawRect(String text,
                         float textX, float textBaseLine,
                         Canvas canvas) {
        draw(text, textX, textBaseLine, canvas, rect -> paintRect(canvas, rect));
    }

    public void drawRoundRect(String text,
                              float textX, float textBaseLine,
                              Canvas canvas) {
        draw(text, textX, textBaseLine, canvas, rect -> paintRoundRect(canvas, rect));
    }


    public void paintRect(Canvas canvas, RectF rect) {
        canvas.drawRect(rect, this);
    }

    public void paintRoundRect(Canvas canvas, RectF rect) {
        // Radius is half the height, so the short ends are full semicircles.
        float r = rect.bottom - rect.top;
        canvas.drawRoundRect(rect, r / 2, r / 2, this);
    }
}
