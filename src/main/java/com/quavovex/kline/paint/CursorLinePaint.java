package com.quavovex.kline.paint;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.quavovex.kline.KLineAttribute;
import com.quavovex.kline.adapter.KLineAdapter;

/**
 * Draws the crosshair: a horizontal price line with its label, a vertical line with the date
 * label, and the OHLC info panel.
 */
public class CursorLinePaint extends BasePaint {

    private KLineAttribute attribute;
    private RectF kLineRect = new RectF();
    private CursorInfoPaint cursorInfoPaint;
    private CursorInfoDayPaint cursorInfoDayPaint;
    private final TextBackgroundPaint textBackgroundPaint;

    public CursorLinePaint(KLineAttribute attribute) {
        this.attribute = attribute;

        setTextSize(attribute.dateTextSize);
        textBackgroundPaint = new TextBackgroundPaint(this, attribute);
        cursorInfoPaint = new CursorInfoPaint(attribute);
        cursorInfoDayPaint = new CursorInfoDayPaint(attribute);
    }

    public void draw(Canvas canvas, float x, float y, float price, KLineAdapter adapter, int index) {
        // 1: K 线主图区域
        attribute.getChartBounds(1, kLineRect);

        // The horizontal line and price label appear only while y lies inside the main K-line
        // area.
        if (y >= kLineRect.top && y <= kLineRect.bottom) {
            String priceText = attribute.getPriceFormat().format(price);
            float priceWidth = measureText(priceText);
            // Offset that vertically centers the text on y: half the text height minus the
            // descent.
            float size = (getFontMetrics().descent - getFontMetrics().ascent) / 2 - getFontMetrics().descent;

            textBackgroundPaint.draw(priceText, kLineRect.right - priceWidth, y + size, canvas);
            setColor(attribute.priceColor);
            canvas.drawText(priceText, kLineRect.right - priceWidth, y + size, this);
            setColor(attribute.cursorColor);
            // The line stops where the right-aligned price label begins.
            canvas.drawLine(0, y, kLineRect.right - priceWidth, y, this);
        }



        long time = adapter.getDate(index);
        String dateText = attribute.getDateFormat().format(time);
        float dateWidth = measureText(dateText);
        float size = getFontMetrics().descent;
        int periodSpace = attribute.dateTextSize;

        // The date is centered on x at the top of the chart, and the vertical line starts just
        // below it.
        textBackgroundPaint.draw(dateText, x - dateWidth / 2, kLineRect.top + 1.0f * periodSpace, canvas);

        //draw date
        canvas.drawText(dateText, x - dateWidth / 2, kLineRect.top + 1.0f * periodSpace, this);
        // draw vertical line
        canvas.drawLine(x, kLineRect.top + 1.0f * periodSpace + size, x, attribute.height - 1.0f * periodSpace, this);

        // Intervals below 10 use the time panel; longer ones use the day panel with change-to-now.
        if (attribute.getTimeInterval() < 10) {
            if (cursorInfoPaint != null) {
                cursorInfoPaint.draw(canvas, kLineRect, adapter, index, x);
            }
        } else {
            if (cursorInfoDayPaint != null) {
                cursorInfoDayPaint.draw(canvas, kLineRect, adapter, index, x);
            }
        }

    }
}
