package com.quavovex.kline.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quavovex.kline.KLineAttribute;
import com.quavovex.kline.R;
import com.quavovex.kline.adapter.KLineAdapter;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Cursor info panel for short intervals: time, OHLC, change, amplitude and optionally volume, laid
 * out as label/value rows.
 */
public class CursorInfoPaint extends BasePaint {

    private final int width = 330;
    private final int height = 420;
    private final int padding = 15;
    private int textSize;

    private final String time;
    private final String open;
    private final String high;
    private final String low;
    private final String close;
    private final String changeValue;
    private final String changePercent;
    private final String amplitude;
    private final String volume;
    private final KLineAttribute attribute;

    public CursorInfoPaint(KLineAttribute attribute) {
        this.attribute = attribute;

        textSize = attribute.priceTextSize;
        setTextSize(textSize);
        setAntiAlias(true);

        Context context = attribute.context;
        time = context.getString(R.string.kline_time);
        open = context.getString(R.string.kline_open);
        high = context.getString(R.string.kline_high);
        low = context.getString(R.string.kline_low);
        close = context.getString(R.string.kline_close);
        changeValue = context.getString(R.string.kline_change_amount);
        changePercent = context.getString(R.string.kline_change);
        amplitude = context.getString(R.string.kline_amplitude);
        volume = context.getString(R.string.kline_volume);
    }



    /**
     * Panel placement and row spacing follow CursorInfoDayPaint; only the first row differs,
     * showing the time label with the formatted date on the right.
     */
    public void draw(Canvas canvas, RectF kLineRect, KLineAdapter adapter, int index, float x) {
        float top = kLineRect.top;
        float right = kLineRect.right;
        float left = kLineRect.left;

        // The panel goes to the half of the chart opposite the cursor so it does not hide the
        // selected candle.
        if (x > left / 2 + right / 2) {
            left = left;
            right = left + width;
        } else {
            right = right;
            left = right - width;
        }

        // 文本背景
        setColor(attribute.textBackground);
        // Without the volume row the background is 45px shorter.
        canvas.drawRect(left, top, left + width, top + (attribute.showMainViewOnly() ? height - 45 : height), this);

        top = top + padding;

        float textLeft = left + padding;
        float textRight = right - padding;

        setColor(attribute.priceColor);
        setTextAlign(Paint.Align.LEFT);

        // time
        canvas.drawText(time, textLeft, top + 1.0f * textSize, this);
        // open
        canvas.drawText(open, textLeft, top + 2.5f * textSize, this);
        // high
        canvas.drawText(high, textLeft, top + 4.0f * textSize, this);
        // low
        canvas.drawText(low, textLeft, top + 5.5f * textSize, this);
        // close
        canvas.drawText(close, textLeft, top + 7.0f * textSize, this);
        // change
        canvas.drawText(changeValue, textLeft, top + 8.5f * textSize, this);
        // changePercent
        canvas.drawText(changePercent, textLeft, top + 10f * textSize, this);
        // amplitude
        canvas.drawText(amplitude, textLeft, top + 11.5f * textSize, this);
        // Label and value rows share the same y multiples (1.0, 2.5, 4.0 ... 13.0 text sizes) and
        // must change together.
        if (!attribute.showMainViewOnly()) {
            // volume
            canvas.drawText(volume, textLeft, top + 13f * textSize, this);
        }

        setTextAlign(Paint.Align.RIGHT);
        NumberFormat priceFormat = attribute.getPriceFormat();
        // date
        canvas.drawText(attribute.getDateFormat().format(adapter.getDate(index)), textRight, top + 1.0f * textSize, this);
        // open
        canvas.drawText(priceFormat.format(adapter.getOpen(index)), textRight, top + 2.5f * textSize, this);
        //high
        canvas.drawText(priceFormat.format(adapter.getHigh(index)), textRight, top + 4f * textSize, this);
        // low
        canvas.drawText(priceFormat.format(adapter.getLow(index)), textRight, top + 5.5f * textSize, this);
        // close
        canvas.drawText(priceFormat.format(adapter.getClose(index)), textRight, top + 7.0f * textSize, this);
        // changeValue = 收盘 - 开盘
        float changeVolume = adapter.getClose(index) - adapter.getOpen(index);

        // A zero change uses fallColor.
        setColor(changeVolume > 0 ? attribute.riseColor : attribute.fallColor);
        canvas.drawText(String.format(Locale.US, "%.2f", changeVolume), textRight, top + 8.5f * textSize, this);
        // changePercent
        canvas.drawText(String.format(Locale.US, "%.2f%%", changeVolume * 100 / adapter.getOpen(index)), textRight, top + 10f * textSize, this);
        // amplitude 振幅
        float amplitudeVolume = (adapter.getHigh(index) - adapter.getLow(index)) * 100 / adapter.getOpen(index);
        setColor(attribute.priceColor);
        canvas.drawText(String.format(Locale.US, "%.2f%%", amplitudeVolume), textRight, top + 11.5f * textSize, this);
        if (!attribute.showMainViewOnly()) {
            // volume
            canvas.drawText(String.format(Locale.US, "%.2f", adapter.getVolume(index)), textRight, top + 13f * textSize, this);
        }
    }
}
