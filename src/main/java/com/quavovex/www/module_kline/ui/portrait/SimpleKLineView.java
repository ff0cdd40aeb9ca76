package com.quavovex.www.module_kline.ui.portrait;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;
import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.quavovex_library.utils.currency.QuavovexExchange;
import com.quavovex.www.quavovex_library.view.chart.line.BaseLineChartView;
import com.quavovex.www.module_kline.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Description：综合走势图
 */
public class SimpleKLineView extends BaseLineChartView {

    /**
     * Number of points shown across the X axis; setBarNumber replaces it and redraws.
     */
    private int barNumber = 60;

    private float textSize = 30;
    private String datePattern = "HH:mm";
    /**
     * Gradient runs vertically from y=100 to y=600 and clamps outside that band, so the fill above
     * 100 keeps the top colour and below 600 stays fully transparent, whatever the view height.
     */
    private LinearGradient shader = new LinearGradient(0, 100, 0, 600, 0x2231AD84, 0x00000000, Shader.TileMode.CLAMP);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tc_primary;
    private int tc_secondary;
    private int lineColor = KResManager.INSTANCE.getTcRiseColor();
    private boolean mIsNeedCorrectUsdtData; // 是否需要矫正usdt数据
    private OnCursorChangedListener onCursorChangedListener;

    public SimpleKLineView(Context context) {
        this(context, null);
    }

    public SimpleKLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tc_primary = ContextCompat.getColor(context, R.color.tc_primary);
        tc_secondary = ContextCompat.getColor(context, R.color.tc_secondary);
        pricePaint.setColor(tc_secondary);
    }

    @Override
    public int getChartPaddingRight() {
        return 0;
    }

    @Override
    public int getChartPaddingLeft() {
        return 0;
    }

    @Override
    public int getChartPaddingTop() {
        // Top and bottom padding of 90 leave room for the max price label drawn one text size
        // above its point and the min label drawn 1.5 text sizes below.
        return 90;
    }

    @Override
    public int getChartPaddingBottom() {
        return 90;
    }

    @Override
    public int getGapWidth() { return 0; }

    @Override
    public int getLineCount() {
        return 1;
    }

    @Override
    public void drawDegree(Canvas canvas, float x, float y, float originX, float originY) {
    }

    /**
     * @param x 点的横坐标
     * @param y 各点的纵坐标
     */
    @Override
    public void drawCursor(Canvas canvas, float startY, float endY, float x, float[] y, long date, float[] values, int position) {
        // The date is measured before the text size is set below, so on the first cursor draw the
        // width comes from the paint's default size; later draws reuse the size set here earlier.
        String dateText = DateUtils.formatLong(date, datePattern);
        float dateWidth = cursorPaint.measureText(dateText);
        cursorPaint.setStrokeWidth(1);
        cursorPaint.setColor(tc_secondary);
        cursorPaint.setTextSize(textSize);
        canvas.drawLine(x, startY, x, endY, cursorPaint);

        // One filled dot per line at the cursor X; getLineCount returns 1, so normally a single
        // dot.
        for (float each_y : y) {
            cursorPaint.setColor(lineColor);
            cursorPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, each_y, 8, cursorPaint);
        }
        cursorPaint.setColor(tc_primary);
        // Clamps the label so it stays inside the view: centred on x, but never left of 0 and
        // never past width minus its own width.
        canvas.drawText(dateText, Math.min(Math.max(x - dateWidth / 2, 0), width - dateWidth), startY - textSize / 2, cursorPaint);
        // Concatenation with a float never yields an empty string, so the check below always
        // passes.
        String priceStr = values[0] + "";
        if (!TextUtils.isEmpty(priceStr)) {
            float priceWidth = cursorPaint.measureText(priceStr);
            Math.min(Math.max(x - priceWidth / 2, 0), width - priceWidth);
        }
        // Fires on every cursor redraw, not just when the position changes, so listeners may see
        // the same position repeatedly.
        if (onCursorChangedListener != null) {
            onCursorChangedListener.onCursorChanged(position);
        }
    }

    @Override
    public void drawLinePath(Canvas canvas, Path path, int index) {
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);
    }

    @Override
    public void drawAreaPath(Canvas canvas, Path path, int index) {
        areaPaint.setStyle(Paint.Style.FILL);
        // The shader is read on every draw, so a gradient swapped by setAreaColor takes effect on
        // the next frame.
        areaPaint.setShader(shader);
        canvas.drawPath(path, areaPaint);
    }

    @Override
    public void drawMaxHighValue(Canvas mCanvas, Float mCurrentX, float y, float maxValue) {
        String price = getPrice(maxValue);
        String priceStr = CurrencyUtils.getSymbol() + price;
        pricePaint.setTextSize(textSize);
        float priceWidth = pricePaint.measureText(priceStr);
        // Max label sits one text size above the point and is clamped horizontally like the cursor
        // date.
        mCanvas.drawText(priceStr, Math.min(Math.max(mCurrentX - priceWidth / 2, 0), width - priceWidth), y - textSize, pricePaint);
    }

    @Override
    public void drawMinLowValue(Canvas mCanvas, Float mCurrentX, float y, float minValue) {
        String price = getPrice(minValue);
        String priceStr = CurrencyUtils.getSymbol() + price;
        pricePaint.setTextSize(textSize);
        float priceWidth = pricePaint.measureText(priceStr);
        // Min label is placed 1.5 text sizes below the point so its baseline clears the line under
        // it.
        mCanvas.drawText(priceStr, Math.min(Math.max(mCurrentX - priceWidth / 2, 0), width - priceWidth), y + textSize * 1.5f, pricePaint);
    }

    private String getPrice(float value) {
        String price;
        // With correction on, the value is first multiplied by the USDC price in USD before
        // conversion; a zero rate means no rate is known, so the raw value is converted instead of
        // producing zero.
        if (mIsNeedCorrectUsdtData) {
            float price2usd = QuavovexExchange.getInstance().getUsdPrice("USDC");
            if (price2usd == 0f) {
                price = CurrencyUtils.getRoteMontyFromUSD(value + "", 4);
            } else {
                BigDecimal usdPrice = BigDecimalUtils.INSTANCE.getBigDecimalSafe(price2usd + "");
                BigDecimal usdValue = BigDecimalUtils.INSTANCE.getBigDecimalSafe(value + "");
                usdValue = usdPrice.multiply(usdValue);
                // Example: value 2.5 and rate 0.9998 give 2.4995, kept at 4 decimals with HALF_UP
                // before the currency conversion.
                price = CurrencyUtils.getRoteMontyFromUSD(usdValue.setScale(4, RoundingMode.HALF_UP).toPlainString(), 4);
            }
        } else {
            price = CurrencyUtils.getRoteMontyFromUSD(value + "");
        }
        return price;
    }

    @Override
    public void drawDateText(Canvas canvas, String text, float x, float y) {}

    @Override
    public void drawGridLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {}

    @Override
    public void drawCircle(Canvas canvas, Float mCurrentX, float firstValue) {
        linePaint.setStrokeWidth(3);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(mCurrentX, firstValue, 9, linePaint);
    }

    /**
     * @return X轴上显示的个数
     */
    @Override
    public int getBarNumber() {
        return barNumber;
    }

    /**
     * @param barNumber X轴上显示的个数
     */
    @Override
    public void setBarNumber(int barNumber) {
        this.barNumber = barNumber;
        invalidate();
    }

    /**
     * 设置日期显示格式
     */
    public void setDatePattern(String pattern) {
        this.datePattern = pattern;
    }

    public void setAreaColor(int topColor) {
        // A new gradient object is needed because LinearGradient colours cannot be changed after
        // construction; the bottom colour stays transparent.
        shader = new LinearGradient(0, 100, 0, 600, topColor, 0x00000000, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        // Also sets the paints directly, though the draw methods reapply lineColor each time
        // anyway.
        linePaint.setColor(lineColor);
        cursorPaint.setColor(lineColor);
        invalidate();
    }

    public void setIsNeedCorrectUsdtData(boolean isSet) {
        mIsNeedCorrectUsdtData = isSet;
    }

    public void setOnCursorChangedListener(OnCursorChangedListener onCursorChangedListener) {
        this.onCursorChangedListener = onCursorChangedListener;
    }

    public interface OnCursorChangedListener {
        void onCursorChanged(int position);
    }
}
