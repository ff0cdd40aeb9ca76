package com.quavovex.kline.paint;

import android.graphics.Canvas;

import com.quavovex.kline.KLineAttribute;

/**
 * 绘制成交量柱: one bar per candle from the bottom of the volume chart up to the volume's y, in
 * the rise colour for a rising candle and the fall colour otherwise.
 */
public class VolumePaint extends BasePaint {

    private final KLineAttribute attribute;

    public VolumePaint(KLineAttribute attribute) {
        this.attribute = attribute;
        setStyle(attribute.style);
        setStrokeWidth(attribute.paintWidth);
    }

    /**
     * rise is true when the candle at x rose.
     */
    public void draw(Canvas canvas, float x, float volumeY, float bottom, boolean rise) {
        setColor(rise ? attribute.riseColor : attribute.fallColor);
        float left = x - attribute.candleWidth / 2;
        float right = x + attribute.candleWidth / 2;
        canvas.drawRect(left, volumeY, right, bottom, this);
    }
}
