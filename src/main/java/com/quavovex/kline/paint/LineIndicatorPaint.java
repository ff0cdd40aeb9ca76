package com.quavovex.kline.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quavovex.kline.KLineAttribute;

/**
 * 指标折线的绘制
 */

public class LineIndicatorPaint extends BasePaint {


    public LineIndicatorPaint(KLineAttribute attribute) {
        setStyle(Paint.Style.FILL);
        setTextSize(attribute.indicatorTextSize);
    }

    /**
     * @param startX     起点 x
     * @param startYs    起点 y
     * @param stopX      终点 x
     * @param stopYs     终点 y
     * @param lineColors 颜色
     */
    public void drawIndicatorLine(Canvas canvas, float startX, float[] startYs, float stopX, float[] stopYs, int[] lineColors) {
        // Only pairs present in both arrays are drawn; colors cycle when there are fewer colors
        // than lines.
        int length = Math.min(startYs.length, stopYs.length);
        setStrokeWidth(3);
        for (int index = 0; index < length; index++) {
            float startY = startYs[index];
            float stopY = stopYs[index];
            // An empty lineColors array makes this modulo throw ArithmeticException.
            int color = lineColors[index % lineColors.length];

            setColor(color);
            canvas.drawLine(startX, startY, stopX, stopY, this);
        }
    }

    public void drawIndicatorText(Canvas canvas, RectF indicatorRect, String[] texts, int[] colors) {
        drawIndicatorText(canvas, indicatorRect, texts, colors, 0);
    }

    /**
     * Texts are laid out left to right with a 20px gap, placed above indicatorRect.top with the
     * font bottom and padding kept clear.
     */
    public void drawIndicatorText(Canvas canvas, RectF indicatorRect, String[] texts, int[] colors, int padding) {
        float x = 0;
        Paint.FontMetrics fontMetrics = getFontMetrics();
        for (int index = 0, length = texts.length; index < length; index++) {
            String text = texts[index];
            // Colors repeat cyclically; an empty colors array throws ArithmeticException.
            int color = colors[index % colors.length];
            setColor(color);
            float y = indicatorRect.top - fontMetrics.bottom - padding;
            canvas.drawText(text, x + indicatorRect.left, y, this);
            x += measureText(text) + 20;
        }
    }
}
