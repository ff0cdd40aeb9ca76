package com.quavovex.kline.paint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quavovex.kline.KLineAttribute;
import com.quavovex.kline.bean.MACDBean;
import com.frank.www.base_library.java8.FloatFunction;

/**
 * MACD 红绿柱的绘制
 *
 */

public class MacdBarPaint extends BasePaint {
    private final KLineAttribute attribute;

    public MacdBarPaint(KLineAttribute attribute) {
        this.attribute = attribute;
        setTextSize(attribute.indicatorTextSize);
    }

    /**
     * The bar spans from the zero line to point.bar. Its color comes from the side of zero it
     * falls on; the fill comes from point.rise (filled or outline only).
     */
    public void drawMacdBar(Canvas canvas, FloatFunction pointer, float x, MACDBean point) {
        float macdZeroY = pointer.apply(0f);
        float macdY = pointer.apply(point.bar);
        // A smaller y means above zero, so positive bars count as a rise unless the axis is
        // reversed.
        boolean rise = attribute.isReverse() ? macdY >= macdZeroY : macdY < macdZeroY;

        int color = rise ? attribute.riseColor : attribute.fallColor;
        Paint.Style style = point.rise ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE;

        setStrokeWidth(2);
        setColor(color);
        setStyle(style);

        float barLeft = x - attribute.candleWidth / 2;
        float barRight = x + attribute.candleWidth / 2;
        canvas.drawRect(barLeft, macdY, barRight, macdZeroY, this);
    }
}
