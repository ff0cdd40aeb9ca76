package com.quavovex.kline.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quavovex.kline.KLineAttribute;
import com.quavovex.kline.R;
import com.quavovex.kline.adapter.KLineAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Cursor info panel for longer intervals: a date line plus change relative to the latest bar, then
 * the same OHLC rows as CursorInfoPaint.
 */
public class CursorInfoDayPaint extends BasePaint {

    private final int width = 330;
    private final int height = 480;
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

    public CursorInfoDayPaint(KLineAttribute attribute) {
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
     * Draws the panel on the side away from the cursor x. index must be a valid adapter position
     * and the adapter must hold at least one bar.
     */
    public void draw(Canvas canvas, RectF kLineRect, KLineAdapter adapter, int index, float x) {
        float top = kLineRect.top;
        float right = kLineRect.right;
        float left = kLineRect.left;

        // Cursor in the right half puts the panel at the chart's left edge, otherwise it is flush
        // with the right edge, so the panel never covers the touched candle.
        if (x > left / 2 + right / 2) {
            left = left;
            right = left + width;
        } else {
            right = right;
            left = right - width;
        }

        // 文本背景
        setColor(attribute.textBackground);
        // The volume row is dropped when only the main view shows, so the box is 45px shorter.
        canvas.drawRect(left, top, left + width, top + (attribute.showMainViewOnly() ? height - 45 : height), this);

        top = top + padding;

        float textLeft = left + padding;
        float textRight = right - padding;

        setColor(attribute.priceColor);
        setTextAlign(Paint.Align.LEFT);

        // 日期
        canvas.drawText(attribute.getDateFormat().format(adapter.getDate(index)), textLeft, top + 1.0f * textSize, this);
        // 至收盘or实时
        String sBaseContent = attribute.context.getString(R.string.to_now);
        setColor(Color.parseColor("#4E6073"));
        canvas.drawText(sBaseContent, textLeft, top + 2.5f * textSize, this);
        // 与收盘（现在）涨幅 (结束价格-某时间价格)/某时间价格
        float lastClose = adapter.getClose(adapter.getCount() - 1);
        float curClose = adapter.getClose(index);
        // new BigDecimal(float) keeps the exact binary value of the float, so the quotient is cut
        // to 4 places (RoundingMode.DOWN) before scaling to percent. A zero curClose makes divide
        // throw ArithmeticException.
        BigDecimal price1 = new BigDecimal(lastClose);
        BigDecimal price2 = new BigDecimal(curClose);
        BigDecimal sub = price1.subtract(price2);
        BigDecimal sub2 = sub.divide(price2, 4, RoundingMode.DOWN);
        BigDecimal mul = sub2.multiply(new BigDecimal("100"));
        double toNow = mul.doubleValue();
        String toNowTxt = toNow + "";
        // The sign is read from the text; a non-negative value gets a "+" and the rise color,
        // including zero.
        setColor(toNowTxt.contains("-") ? attribute.fallColor : attribute.riseColor);
        canvas.drawText((toNowTxt.contains("-") ? toNowTxt : ("+" + toNowTxt)) + "%", textLeft + measureText(sBaseContent + " "), top + 2.5f * textSize, this);
        // open
        setColor(attribute.priceColor);
        // Rows are spaced 1.5 text sizes apart; the right-hand values below must use the same
        // offsets to stay aligned with these labels.
        canvas.drawText(open, textLeft, top + 4.5f * textSize, this);
        // high
        canvas.drawText(high, textLeft, top + 6f * textSize, this);
        // low
        canvas.drawText(low, textLeft, top + 7.5f * textSize, this);
        // close
        canvas.drawText(close, textLeft, top + 9f * textSize, this);
        // change
        canvas.drawText(changeValue, textLeft, top + 10.5f * textSize, this);
        // changePercent
        canvas.drawText(changePercent, textLeft, top + 12f * textSize, this);
        // amplitude
        canvas.drawText(amplitude, textLeft, top + 13.5f * textSize, this);
        if (!attribute.showMainViewOnly()) {
            // volume
            canvas.drawText(volume, textLeft, top + 15f * textSize, this);
        }

        setTextAlign(Paint.Align.RIGHT);
        NumberFormat priceFormat = attribute.getPriceFormat();
        // date
        canvas.drawText("", textRight, top + 1.0f * textSize, this);
        // open
        canvas.drawText(priceFormat.format(adapter.getOpen(index)), textRight, top + 4.5f * textSize, this);
        //high
        canvas.drawText(priceFormat.format(adapter.getHigh(index)), textRight, top + 6f * textSize, this);
        // low
        canvas.drawText(priceFormat.format(adapter.getLow(index)), textRight, top + 7.5f * textSize, this);
        // close
        canvas.drawText(priceFormat.format(adapter.getClose(index)), textRight, top + 9f * textSize, this);
        // changeValue = 收盘 - 开盘
        float changeVolume = adapter.getClose(index) - adapter.getOpen(index);

        // Zero change counts as a fall and gets fallColor.
        setColor(changeVolume > 0 ? attribute.riseColor : attribute.fallColor);
        canvas.drawText(String.format(Locale.US, "%.2f", changeVolume), textRight, top + 10.5f * textSize, this);
        // changePercent
        canvas.drawText(String.format(Locale.US, "%.2f%%", changeVolume * 100 / adapter.getOpen(index)), textRight, top + 12f * textSize, this);
        // amplitude 振幅
        float amplitudeVolume = (adapter.getHigh(index) - adapter.getLow(index)) * 100 / adapter.getOpen(index);
        setColor(attribute.priceColor);
        canvas.drawText(String.format(Locale.US, "%.2f%%", amplitudeVolume), textRight, top + 13.5f * textSize, this);
        if (!attribute.showMainViewOnly()) {
            // volume
            canvas.drawText(String.format(Locale.US, "%.2f", adapter.getVolume(index)), textRight, top + 15f * textSize, this);
        }
    }
}
