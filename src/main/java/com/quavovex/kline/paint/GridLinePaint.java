package com.quavovex.kline.paint;

import android.graphics.Canvas;

import com.quavovex.kline.KLineAttribute;

public class GridLinePaint extends BasePaint {

    private int lineCount;
    private int columnCount;

    public GridLinePaint(KLineAttribute attribute) {
        lineCount = attribute.lineCount;
        columnCount = attribute.columnCount;

        setColor(attribute.dividerColor);
    }

    /**
     * Draws lineCount+1 horizontal and columnCount+1 vertical lines so both edges are included; a
     * zero count makes the spacing Infinity.
     */
    public void draw(Canvas canvas, float left, float top, float right, float bottom) {
        float lineHeight = (bottom - top) / lineCount;
        for (int i = 0; i <= lineCount; i++) {
            float startX = left;
            float startY = top + lineHeight * i;
            float endX = right;
            float endY = startY;
            canvas.drawLine(startX, startY, endX, endY, this);
        }
        float columnWidth = (right - left) / columnCount;
        for (int i = 0; i <= columnCount; i++) {
            float startX = left + columnWidth * i;
            float startY = top;
            float endX = startX;
            float endY = bottom;
            canvas.drawLine(startX, startY, endX, endY, this);
        }
    }
}
