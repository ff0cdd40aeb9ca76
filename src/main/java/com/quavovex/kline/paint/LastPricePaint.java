package com.quavovex.kline.paint;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.quavovex.kline.KLineAttribute;
import com.frank.www.base_library.java8.FloatFunction;

public class LastPricePaint extends BasePaint {

    private final TextBackgroundPaint textBackgroundPaint;
    private KLineAttribute attribute;
    public float lastPrice;

    public LastPricePaint(KLineAttribute attribute) {
        this.attribute = attribute;

        setPathEffect(new DashPathEffect(new float[]{3, 3}, 0));
        setTextAlign(Paint.Align.LEFT);
        setColor(attribute.lastPriceColor);
        setTextSize(attribute.priceTextSize);
        textBackgroundPaint = new TextBackgroundPaint(this, attribute);
    }

    /**
     * pointer maps a price to a screen y. The label is right-aligned at endX and the dashed line
     * ends at the label.
     */
    public void draw(Canvas canvas, float startX, float endX, FloatFunction pointer) {
        float lastY = pointer.apply(lastPrice);
        String priceText = attribute.getPriceFormat().format(lastPrice);
        Paint.FontMetrics fontMetrics = getFontMetrics();
        // Shifts the baseline so the text is vertically centered on the price line.
        float y = lastY - fontMetrics.ascent / 2 - fontMetrics.descent / 2;

        setTextAlign(Paint.Align.RIGHT);
        float width = measureText(priceText);
        textBackgroundPaint.draw(priceText, endX - width, y, canvas);
        canvas.drawText(priceText, endX, y, this);
        canvas.drawLine(startX, lastY, endX - width, lastY, this);
    }

    public void setLastPrice(float lastPrice) {
        this.lastPrice = lastPrice;
    }
}
