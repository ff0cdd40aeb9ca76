package com.quavovex.kline.paint;

import android.graphics.Canvas;

import com.quavovex.kline.KLineAttribute;

/**
 * 绘制 K 线
 *
 */

public class KLinePaint extends BasePaint {

    private final KLineAttribute attribute;

    public KLinePaint(KLineAttribute attribute) {
        this.attribute = attribute;

        setStyle(attribute.style);
        setStrokeWidth(attribute.paintWidth);
    }


    public void drawKLine(Canvas canvas, float x, float openY, float closeY, float highY, float lowY) {
        // Screen y grows downward, so a close above the open (smaller y) counts as a rise unless
        // reversed; equal prices count as rise.
        boolean kLineRise = attribute.isReverse() ? closeY > openY : closeY <= openY;
        setColor(kLineRise ? attribute.riseColor : attribute.fallColor);

        // Wicks run from the body edges out to the high and low extremes.
        float candleHigh = Math.min(openY, closeY);
        float candleLow = Math.max(openY, closeY);
        float lineTop = Math.min(highY, lowY);
        float lineBottom = Math.max(highY, lowY);


        float candleLeft = x - (attribute.candleWidth / 2);
        float candleRight = x + (attribute.candleWidth / 2);
        canvas.drawLine(x, candleHigh, x, lineTop, this);
        canvas.drawLine(x, candleLow, x, lineBottom, this);
        // A body no thicker than the stroke is drawn as a horizontal line so a flat candle stays
        // visible.
        if (candleLow - candleHigh <= getStrokeWidth()) {
            canvas.drawLine(candleLeft, candleHigh, candleRight, candleHigh, this);
        } else {
            canvas.drawRect(candleLeft, candleHigh, candleRight, candleLow, this);
        }
    }

    public void drawTimeLine(Canvas canvas, float lastX, float lastY, float centerX, float closeY) {
        // This sets stroke width 3 on the shared paint, which then also applies to later drawKLine
        // calls.
        setStrokeWidth(3);
        setColor(attribute.timeLineColor);
        canvas.drawLine(lastX, lastY, centerX, closeY, this);
    }
}
