package com.quavovex.kline.paint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavovex.kline.KLineAttribute;

public class MaxMinPricePaint extends BasePaint {

    private KLineAttribute attribute;

    public MaxMinPricePaint(KLineAttribute attribute) {
        this.attribute = attribute;

        setTextSize(attribute.dateTextSize);
        setColor(attribute.dateTextColor);
    }

    /**
     * Draws a 30px tick from startX toward align, then the price at the tick's end aligned the
     * same way, so the text extends away from the tick.
     */
    public void draw(Canvas canvas, float price, float startX, float goalY, Paint.Align align) {
        float stopX;
        if (align == Paint.Align.LEFT) {
            stopX = startX + 30;
        } else {
            stopX = startX- 30;
        }
        canvas.drawLine(startX, goalY, stopX, goalY, this);
        String priceText = attribute.getPriceFormat().format(price);
        Paint.FontMetrics fontMetrics = getFontMetrics();
        // Moves the baseline so the text is vertically centered on goalY.
        float textY = goalY + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        setTextAlign(align);
        canvas.drawText(priceText, stopX, textY, this);
    }
}
