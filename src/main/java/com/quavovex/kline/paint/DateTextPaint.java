package com.quavovex.kline.paint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavovex.kline.KLineAttribute;

/**
 * 绘制 X 轴
 *
 */

public class DateTextPaint extends BasePaint {

    public DateTextPaint(KLineAttribute attribute) {
        setTextSize(attribute.dateTextSize);
        setColor(attribute.dateTextColor);
        setTextAlign(Paint.Align.CENTER);
    }

    /**
     * y is the bottom of the text area; subtracting descent keeps descenders inside it.
     */
    public void draw(Canvas canvas, String dateText, float x, float y) {
        canvas.drawText(dateText, x, y - getFontMetrics().descent, this);
    }
}
