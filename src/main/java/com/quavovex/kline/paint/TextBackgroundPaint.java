package com.quavovex.kline.paint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavovex.kline.KLineAttribute;

/**
 * Fills the box behind a label in the cursor text background colour, so the label stays readable
 * over the lines it crosses. The box is measured with the label's own paint.
 */
public class TextBackgroundPaint extends BasePaint {

    private final Paint textPaint;

    public TextBackgroundPaint(Paint textPaint, KLineAttribute attribute) {
        this.textPaint = textPaint;
        setStyle(Style.FILL);
        setColor(attribute.textBackground);
    }

    /**
     * x is the left edge of the text and baseline its baseline, as given to drawText.
     */
    public void draw(String text, float x, float baseline, Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float width = textPaint.measureText(text);
        canvas.drawRect(x, baseline + fm.ascent, x + width, baseline + fm.descent, this);
    }
}
