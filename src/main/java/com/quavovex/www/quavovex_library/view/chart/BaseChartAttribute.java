package com.quavovex.www.quavovex_library.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class BaseChartAttribute {
    public int dateTextSize = 30;
    public int priceTextSize = 30;

    public Paint.Style style = Paint.Style.FILL;

    public int gravity = Gravity.RIGHT;
    public int cursorColor = 0XFF408CFF;

    public int degreeTextColor;
    public int dateTextColor;
    //图分割线颜色
    public int dividerColor = 0x2983868F;

    public int lineCount = 3;
    public int columnCount = 0;
    public int paintWidth = 2;

    public float width;
    public float spaceRight;
    public float spaceLeft;

    public float barWidth;
    public float gapWidth;

    public float maxBarWidth = 100;
    public float minBarWidth = 10;
    /**
     * 是否全屏布局
     */
    private boolean fillViewPort;

    /**
     * chart height weights
     */
    private float[] chartWeights = new float[]{0.05f, 0.50f, 0.08f};

    private DecimalFormat priceFormat;
    private SimpleDateFormat dateFormat;
    public float height;

    public BaseChartAttribute(Context context, AttributeSet attrs) {

        // Attributes are read once here; later changes go through the public fields and setters.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseChartView);

        barWidth = array.getDimensionPixelSize(R.styleable.BaseChartView_barWidth, 10);

        gapWidth = array.getDimensionPixelSize(R.styleable.BaseChartView_gapWidth, 10);

        spaceLeft = array.getDimensionPixelSize(R.styleable.BaseChartView_spaceLeft, 0);

        spaceRight = array.getDimensionPixelSize(R.styleable.BaseChartView_spaceRight, 0);

        dateTextColor = array.getColor(R.styleable.BaseChartView_dateTextColor, 0xFFFF00FF);

        degreeTextColor = array.getColor(R.styleable.BaseChartView_degreeTextColor, 0XFFFF00FF);

        fillViewPort = array.getBoolean(R.styleable.BaseChartView_fillViewPort, false);

        String priceFormatStr = array.getString(R.styleable.BaseChartView_priceFormat);
        priceFormat = NumberFormatUtils.createDecimalFormat();
        // An absent or empty pattern falls back to two decimal places.
        priceFormat.applyPattern(TextUtils.isEmpty(priceFormatStr) ? "#0.00" : priceFormatStr);

        String dateFormatStr = array.getString(R.styleable.BaseChartView_dateFormat);
        dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        dateFormat.applyPattern(TextUtils.isEmpty(dateFormatStr) ? "yyyy-MM-dd HH:mm" : dateFormatStr);

        array.recycle();
    }

    public void onMeasure(float w, float h) {
        width = w;
        height = h;
    }

    public void setPriceFormat(DecimalFormat priceFormat) {
        this.priceFormat = priceFormat;
    }

    public void setSpaceRight(float spaceRight) {
        this.spaceRight = spaceRight;
    }

    /**
     * The index's share of the summed weights times the view height; with the defaults, index 1 is
     * 0.50 / 0.63 of the height.
     */
    private float getChartHeight(int index) {
        float total = ArrayUtils.sum(chartWeights);
        float real = chartWeights[index] / total;
        return (height * real);
    }

    /**
     * Returns the top and bottom of chart section 1: top is section 0's height, bottom adds
     * section 1's. With height 630 that is {50, 550}.
     */
    public float[] getChartTopBottom() {
        float top = 0;
        float bottom = 0;
        for (int i = 0; i <= 1; i++) {
            float chartHeight = getChartHeight(i);
            if (i < 1) top += chartHeight;
            bottom += chartHeight;
        }
        return new float[]{top, bottom};
    }

    public float getDateX(float index) {
        float candleUnit = barWidth + gapWidth;
        // X of the centre of bar index; with barWidth 10, gapWidth 10 and spaceLeft 0, index 2 is
        // at 45.
        return spaceLeft + (barWidth / 2) + (candleUnit * index);
    }

    public void setFormate(String patten) {
        priceFormat.applyPattern(patten);
    }

    public String formatPrice(float price) {
        return priceFormat.format(price);
    }

    public String formatDate(long date) {
        return dateFormat.format(date);
    }


    /**
     * 返回在给定宽度内可显示的K线数量
     *
     * @param w 实际宽度
     */
    public int getLineNumber(float w) {
        // Clamps barWidth into [minBarWidth, maxBarWidth] as a side effect before dividing the
        // usable width by bar plus gap.
        barWidth = resetCandleWidth();
        return (int) ((w - spaceLeft - spaceRight) / (barWidth + gapWidth));
    }


    /**
     * Only has an effect when fillViewPort is set, and then relies on width from onMeasure already
     * being set.
     */
    public void initChartConfig(int count) {
        //全部显示需要特殊处理宽度
        if (fillViewPort)
            initFullPortBarWidth(count);
    }

    /**
     * 全屏需要特殊处理K线宽度
     */
    private void initFullPortBarWidth(int count) {
        gapWidth = 0;
        // Spreads all count bars over the usable width with no gaps; count 0 divides by zero.
        barWidth = (width - spaceLeft - spaceRight) / count;
    }

    private float resetCandleWidth() {
        barWidth = barWidth > maxBarWidth ? maxBarWidth : barWidth;
        barWidth = barWidth < minBarWidth ? minBarWidth : barWidth;
        return barWidth;
    }

    public float getCandleUnit() {
        return barWidth + gapWidth;
    }
}
