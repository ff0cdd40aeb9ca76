package com.quavovex.kline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.quavovex.kline.bean.IndicatorParams;
import com.quavovex.utils.MathUtils;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KLineAttribute {
    /**
     * 主图的背景矩形
     */
    public static final int RECT_KLINE = 1;
    /**
     * 成交量背景矩形
     */
    public static final int RECT_VOLUME = 3;
    /**
     * 指标背景矩形
     */
    public static final int RECT_INDICATOR = 5;


    /**
     * 上下文
     */
    public Context context;

    /**
     * 上涨颜色
     */
    @ColorInt
    public int riseColor;
    /**
     * 下跌颜色
     */
    @ColorInt
    public int fallColor;

    /**
     * 价格文字画笔颜色
     */
    @ColorInt
    public int priceColor;
    /**
     * 最新价格文字画笔颜色
     */
    @ColorInt
    public int lastPriceColor;
    /**
     * 十字光标画笔颜色
     */
    @ColorInt
    public int cursorColor;
    /**
     * 指示时间画笔颜色
     */
    @ColorInt
    public int timeLineColor;
    /**
     * 文字颜色: 坐标轴文字颜色
     */
    @ColorInt
    public int axisTextColor;
    /**
     * 文字颜色: 日期文字颜色
     */
    @ColorInt
    public int dateTextColor;
    /**
     * 图表分割线颜色
     */
    @ColorInt
    public int dividerColor;
    /**
     * 十字光标文字背景颜色
     */
    @ColorInt
    public int textBackground;

    /**
     * 指标线：通用的画笔颜色
     */
    private final int[] indicatorColors = new int[4];

    /**
     * 指标名称颜色
     */
    @ColorInt
    public int indicatorNameColor;

    /**
     * 日期文字大小
     */
    public int dateTextSize = 30;
    /**
     * 价格文字大小
     */
    public int priceTextSize = 30;
    /**
     * 指标文字大小
     */
    public int indicatorTextSize = 30;


    /**
     * 内边距：左边
     */
    public float paddingLeft;
    /**
     * 内边距：上边
     */
    public float paddingTop;

    /**
     * 内边距：右边
     */
    public float paddingRight;
    /**
     * 内边距：底边
     */
    public float paddingBottom;

    /**
     * K线View的宽度
     */
    public float width;
    /**
     * K线View的高度
     */
    public float height;

    /**
     * K线是否反序
     */
    private boolean isReverse = false;

    /**
     * 蜡烛画笔Style
     */
    public Paint.Style style = Paint.Style.FILL;
    /**
     * 水平方向线的数量
     */
    public int lineCount = 4;
    /**
     * 竖直方向线的数量
     */
    public int columnCount = 4;

    /**
     * 画笔宽度
     */
    public float paintWidth = 2;

    /**
     * K线实体宽度
     */
    public float candleWidth = 20;

    /**
     * K线实体最大宽度
     */
    public float maxCandleWidth = 50;
    /**
     * K线实体最小宽度
     */
    public float minCandleWidth = 6;

    /**
     * K线间隔宽度
     */
    public float candleGap = 6;

    /**
     * K线为时间线图
     */
    private boolean isTimeLine;

    /**
     * 展示价格的格式
     **/
    private DecimalFormat priceFormat;

    private SimpleDateFormat dateFormat;

    /**
     * 时间间隔
     */
    private int timeInterval;

    /**
     * 只展示主图，不展示成交量
     */
    private boolean showMainViewOnly;

    /**
     * Colors and padding not set in XML fall back to the literals below; padding is read in whole
     * pixels.
     */
    public KLineAttribute(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KLineView);
        riseColor = typedArray.getColor(R.styleable.KLineView_riseColor, 0xff33b883);
        fallColor = typedArray.getColor(R.styleable.KLineView_fallColor, 0xffdb3d2c);
        priceColor = typedArray.getColor(R.styleable.KLineView_priceColor, 0xffdddddd);
        lastPriceColor = typedArray.getColor(R.styleable.KLineView_lastPriceColor, 0xffdddddd);
        cursorColor = typedArray.getColor(R.styleable.KLineView_cursorColor, 0xffdddddd);
        timeLineColor = typedArray.getColor(R.styleable.KLineView_timeLineColor, 0xffdddddd);
        axisTextColor = typedArray.getColor(R.styleable.KLineView_axisTextColor, 0xffffffff);
        dateTextColor = typedArray.getColor(R.styleable.KLineView_dateTextColor, 0xffdb3d2c);
        dividerColor = typedArray.getColor(R.styleable.KLineView_dividerColor, 0x33333333);
        textBackground = typedArray.getColor(R.styleable.KLineView_textBackground, 0xffcccccc);
        indicatorNameColor = typedArray.getColor(R.styleable.KLineView_indicatorNameColor, 0xffcccccc);

        indicatorColors[0] = typedArray.getColor(R.styleable.KLineView_indicatorColor1, 0xffff00ff);
        indicatorColors[1] = typedArray.getColor(R.styleable.KLineView_indicatorColor2, 0xffffff00);
        indicatorColors[2] = typedArray.getColor(R.styleable.KLineView_indicatorColor3, 0xff00ff00);
        indicatorColors[3] = typedArray.getColor(R.styleable.KLineView_indicatorColor4, 0xff0000ff);

        isTimeLine = typedArray.getBoolean(R.styleable.KLineView_isTimeLine, false);
        paddingLeft = typedArray.getDimensionPixelSize(R.styleable.KLineView_paddingLeft, 0);
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.KLineView_paddingTop, 0);
        paddingRight = typedArray.getDimensionPixelSize(R.styleable.KLineView_paddingRight, 0);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.KLineView_paddingBottom, 0);

        String priceFormatString = typedArray.getString(R.styleable.KLineView_priceFormat);
        priceFormat = NumberFormatUtils.createDecimalFormat();
        // NumberFormatUtils.createDecimalFormat supplies the base instance and only the pattern is
        // replaced; with no XML value prices show four decimals.
        priceFormat.applyPattern(priceFormatString != null ? priceFormatString : "#0.0000");

        String dateFormatString = typedArray.getString(R.styleable.KLineView_dateFormat);
        // The cast relies on SimpleDateFormat.getInstance returning a SimpleDateFormat; the
        // applied pattern then overrides the locale default, so only the locale symbols remain.
        dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        dateFormat.applyPattern(dateFormatString != null ? dateFormatString : "yyyy-MM-dd HH");

        typedArray.recycle();
    }

    /**
     * K线View的测量，把自己的宽和高赋值
     */
    public void onMeasure(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Changes the shared instance in place, so anyone holding the object from getDateFormat sees
     * the new pattern too; SimpleDateFormat is not thread-safe.
     */
    public void setDateFormat(String format) {
        dateFormat.applyPattern(format);
    }

    public NumberFormat getPriceFormat() {
        return priceFormat;
    }

    public void setPriceFormat(DecimalFormat priceFormat) {
        this.priceFormat = priceFormat;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * 获取每个K线之间的跨度（中间镂空隙也包括在内）
     */
    public float getCandleUnit() {
        // For example a width of 20 and a gap of 6 give 26 pixels per candle.
        return candleWidth + candleGap;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    /**
     * 是否是K线
     */
    public boolean isKLine() {
        return !isTimeLine();
    }

    /**
     * 是否是分时线
     */
    public boolean isTimeLine() {
        return isTimeLine;
    }

    public void setTimeLine(boolean timeLine) {
        isTimeLine = timeLine;
    }

    /**
     * K线是否反序
     */
    public boolean isReverse() {
        return isReverse;
    }

    /**
     * 设置K线反序显示
     */
    public void setReverse(boolean reverse) {
        isReverse = reverse;
    }

    /**
     * 设置K线上涨、下跌颜色
     *
     * @param up   上涨颜色
     * @param down 下跌颜色
     */
    public void setRiseFallColor(@ColorInt int up, @ColorInt int down) {
        this.riseColor = up;
        this.fallColor = down;
    }

    /**
     * 每张图表（含间隔）的高度权重。
     */
    private final Map<Integer, Float> chartWeightMap = new LinkedHashMap<Integer, Float>() {{
        // Even keys 0, 2, 4 and 6 are the gaps around the charts; odd keys are the chart rects.
        // Insertion order of this LinkedHashMap must match the key numbers, because getChartHeight
        // indexes values by position.
        put(0, 0.08f);
        put(RECT_KLINE, 0.7f);
        put(2, 0.08f);
        put(RECT_VOLUME, 0.12f);
        put(4, 0.08f);
        put(RECT_INDICATOR, 0.12f);
        put(6, 0.08f);
    }};

    /**
     * 获取指定图表的高度。
     */
    private float getChartHeight(int rectType) {
        // With all weights set the sum is 1.26, so the main chart takes 0.7 / 1.26, about 55.6% of
        // the height inside padding.
        float[] floatValues = MathUtils.convert(chartWeightMap.values().toArray());
        // rectType is used as an array index, so it must be between 0 and 6.
        float weight = floatValues[rectType];
        float sum = MathUtils.sum(floatValues);
        float percent = weight / sum;
        return (height - paddingTop - paddingBottom) * percent;
    }

    /**
     * Clamps candleWidth into [minCandleWidth, maxCandleWidth] and stores the result; when min
     * exceeds max, min wins.
     */
    private float resetCandleWidth() {
        float tmpWidth = this.candleWidth;

        if (tmpWidth > this.maxCandleWidth) {
            tmpWidth = this.maxCandleWidth;
        }

        this.candleWidth = tmpWidth;

        if (tmpWidth < this.minCandleWidth) {
            tmpWidth = this.minCandleWidth;
        }

        this.candleWidth = tmpWidth;

        return tmpWidth;
    }

    /**
     * 给出指定图表的边界。不包括间距。
     *
     * @param rectType RECT_XXXX
     */
    public void getChartBounds(int rectType, RectF rectF) {
        float top = 0;
        float bottom = 0;
        // Adds the heights of every slot up to and including rectType; top stops one slot earlier,
        // so the rect spans just this slot and gaps are left out.
        for (int i = 0; i <= rectType; i++) {
            float chartHeight = getChartHeight(i);
            if (i < rectType) top += chartHeight;
            bottom += chartHeight;
        }
        rectF.left = paddingLeft;
        rectF.top = top + paddingTop;
        rectF.bottom = bottom + paddingTop;
        rectF.right = width - paddingRight;
    }

    /**
     * 根据宽度计算可容纳的K线数量
     *
     * @param x 宽度
     */
    public float getKLineNumber(float x) {
        float tmpWidth = resetCandleWidth();
        // Result is fractional; for example a usable width of 520 with width 20 and gap 6 gives
        // 20.0 candles. It has a side effect: candleWidth is clamped first.
        return (x - paddingLeft - paddingRight) / (tmpWidth + candleGap);
    }

    /**
     * 以指定颜色和指定数字的组合返回各个指标的文字颜色。
     */
    public int[] getIndicatorTextColor(IndicatorType indicator) {
        // Main-chart indicators share the line colors directly; the others prefix the indicator
        // name color, giving five entries.
        switch (indicator) {
            case MA_MAIN:
            case EMA_MAIN:
            case BOLL_MAIN:
                // This returns the internal array, not a copy, so writes by a caller change the
                // colors used everywhere.
                return indicatorColors;
            default:
                return new int[]{indicatorNameColor, indicatorColors[0], indicatorColors[1], indicatorColors[2], indicatorColors[3]};
        }
    }

    public int[] getIndicatorLineColors(IndicatorType type) {
        return indicatorColors;
    }

    public void setIndicatorParams(IndicatorType type, List<IndicatorParams> params) {
        // ParamsManager is reached through getInstance with this object's colors.
        ParamsManager.getInstance(indicatorColors).setIndicatorParams(type, params);
    }

    public List<IndicatorParams> getIndicatorParams(IndicatorType type) {
        return ParamsManager.getInstance(indicatorColors).getIndicatorParams(type);
    }

    /**
     * 显示或隐藏成交量图表。
     */
    public void showVolume(boolean show) {
        if (show) {
            chartWeightMap.put(RECT_VOLUME, 0.12f);
            chartWeightMap.put(4, 0.08f);
        } else {
            // Zero weights collapse the volume chart and its trailing gap to zero height, and the
            // other charts grow to fill the space.
            chartWeightMap.put(RECT_VOLUME, 0f);
            chartWeightMap.put(4, 0f);
        }
    }

    public void showOtherIndicator(boolean show) {
        if (show) {
            chartWeightMap.put(RECT_INDICATOR, 0.12f);
            chartWeightMap.put(6, 0.08f);
        } else {
            chartWeightMap.put(RECT_INDICATOR, 0f);
            chartWeightMap.put(6, 0f);
        }
    }

    public boolean showMainViewOnly() {
        return showMainViewOnly;
    }

    /**
     * Only the volume chart is hidden here; the other-indicator chart keeps its current weight.
     */
    public void showMainViewOnly(boolean hideVolumeAndOtherViews) {
        showMainViewOnly = hideVolumeAndOtherViews;

        showVolume(!hideVolumeAndOtherViews);
    }
}
