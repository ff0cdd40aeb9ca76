package com.quavovex.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.quavovex.kline.adapter.KLineAdapter;
import com.quavovex.kline.adapter.KLineConvert;
import com.quavovex.kline.bean.IndicatorBean;
import com.quavovex.kline.bean.IndicatorParams;
import com.quavovex.kline.bean.MACDBean;
import com.quavovex.kline.bean.MaxMinBean;
import com.quavovex.kline.paint.CursorLinePaint;
import com.quavovex.kline.paint.DateTextPaint;
import com.quavovex.kline.paint.GridLinePaint;
import com.quavovex.kline.paint.KLinePaint;
import com.quavovex.kline.paint.LastPricePaint;
import com.quavovex.kline.paint.LineIndicatorPaint;
import com.quavovex.kline.paint.MacdBarPaint;
import com.quavovex.kline.paint.MaxMinPricePaint;
import com.quavovex.kline.paint.PriceDegreePaint;
import com.quavovex.kline.paint.VolumePaint;
import com.quavovex.utils.IndicatorUtils;
import com.quavovex.utils.MathUtils;
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;
import com.frank.www.base_library.java8.BiConsumer;
import com.frank.www.base_library.java8.FloatFunction;

import app.kline.convert.ConvertFactory;

import java.util.List;

public class KLineView extends View implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener {

    private KLineAdapter adapter;

    private List<IndicatorBean> mainIndicatorList;   //主图指标list
    private List<IndicatorBean> volumeMaList;        //成交量指标list
    private List<IndicatorBean> otherIndicatorList;  //副图指标list

    private int width, height;
    private float cursorX, cursorY;
    private float downX, downY;
    private ImageView mReverseYAxisIconView;

    private Canvas canvas;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private KLineAttribute attribute;
    private MainIndicator mainIndicator;
    private OtherIndicator otherIndicator;

    private KLineConvert normalConvert;
    private KLineConvert autoConvert;

    private KLinePaint kLinePaint;
    private DateTextPaint dateTextPaint;
    private VolumePaint volumePaint;
    private GridLinePaint gridLinePaint;
    private PriceDegreePaint priceDegreePaint;
    private CursorLinePaint cursorLinePaint;
    private MaxMinPricePaint maxMinPricePaint;
    private LastPricePaint lastPricePaint;
    private MacdBarPaint macdBarPaint;
    private LineIndicatorPaint indicatorPaint;

    private Holder holder;
    private KRangeHolder range;
    private boolean isLayoutReverse = false;
    private boolean showCursorLine = false;

    /**
     * 关于Y轴的所有映射关系
     */
    private FloatFunction kLineFunction, volumeFunction, priceFunction, indicatorFunction;
    private RectF kLineRect = new RectF(), volumeRect = new RectF(), indicatorRect = new RectF();

    private BiConsumer<Float, Float> onScrollListener;

    public KLineView(Context context) {
        this(context, null);
    }

    public KLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        attribute = new KLineAttribute(context, attrs);
        mainIndicator = new MainIndicator(attribute);
        otherIndicator = new OtherIndicator(attribute);
        normalConvert = ConvertFactory.createConvert(attribute);
        autoConvert = ConvertFactory.createConvert(attribute);
        kLinePaint = new KLinePaint(attribute);
        dateTextPaint = new DateTextPaint(attribute);
        volumePaint = new VolumePaint(attribute);
        gridLinePaint = new GridLinePaint(attribute);
        priceDegreePaint = new PriceDegreePaint(attribute);
        cursorLinePaint = new CursorLinePaint(attribute);
        maxMinPricePaint = new MaxMinPricePaint(attribute);
        lastPricePaint = new LastPricePaint(attribute);
        macdBarPaint = new MacdBarPaint(attribute);
        indicatorPaint = new LineIndicatorPaint(attribute);
        holder = new Holder();
        range = new KRangeHolder(attribute);
    }

    //画所有指标的文字
    private void drawAllIndicatorText(int p) {
        // The main chart's legend is offset by a baseline of 20 so it sits below the top of the
        // K-line area. The other areas use 0.
        drawIndicatorText(mainIndicatorList, p, kLineRect, 20);

        if (!attribute.showMainViewOnly())
            drawIndicatorText(volumeMaList, p, volumeRect);

        drawIndicatorText(otherIndicatorList, p, indicatorRect);
    }

    //画指标的文字
    private void drawIndicatorText(List<IndicatorBean> ls, int index, RectF rect, int baseLine) {
        // Out-of-range indices and empty lists draw nothing, and the time-line style never shows
        // indicator text.
        if (index < 0 || ls == null || ls.isEmpty()) return;
        if (index >= ls.size()) return;
        if (attribute.isTimeLine()) return;
        IndicatorBean bean = ls.get(index);
        String[] text = bean.getIndicatorText(attribute.getPriceFormat());
        indicatorPaint.drawIndicatorText(canvas, rect, text, bean.getIndicatorColors(), baseLine);
    }

    //画指标的文字
    private void drawIndicatorText(List<IndicatorBean> ls, int index, RectF rect) {
        drawIndicatorText(ls, index, rect, 0);
    }

    private float clampToRange(float minY, float maxY, float value) {
        float mappedY = kLineFunction.apply(value);
        // The mapped y is clamped to the K-line area, so a last price outside the visible scale is
        // drawn on the top or bottom edge.
        return Math.min(Math.max(mappedY, minY), maxY);
    }

    private void drawLastPriceLine(Canvas canvas, float minY, float maxY, Integer index, Float price) {
        lastPricePaint.draw(canvas, kLineRect.left, kLineRect.right,
                y -> clampToRange(minY, maxY, y));
    }

    //画指标的线
    private void drawIndicatorLine(List<IndicatorBean> ls, int index,
                                   float startX, float stopX, FloatFunction yFunction) {
        if (ls == null || ls.isEmpty()) return;
        // An index past the end is clamped to the last entry. The caller only passes index > 0, so
        // index - 1 stays in range when the list has at least two entries.
        if (index >= ls.size()) index = ls.size() - 1;
        IndicatorBean start = ls.get(index - 1);
        IndicatorBean stop = ls.get(index);
        float[] startY = start.getIndicatorY(yFunction);
        float[] stopY = stop.getIndicatorY(yFunction);

        indicatorPaint.drawIndicatorLine(canvas,
                startX, startY, stopX, stopY,
                start.getIndicatorColors());
    }

    public Float getMainMaxValue(Integer index) {
        return maxValueAt(index);
    }

    private Float maxValueAt(Integer index) {
        return mainIndicatorList.get(index).getMaxValues();
    }

    public void setOnDownListener(BiConsumer<Float, Float> onDownListener) {
        this.onScrollListener = onDownListener;
    }

    public Float getMainMinValue(Integer index) {
        return minValueAt(index);
    }

    private Float minValueAt(Integer index) {
        return mainIndicatorList.get(index).getMinValues();
    }

    public void drawKLineItem(Canvas canvas, Integer index, Float x) {
        drawPriceItem(canvas, index, x);
    }

    private void drawPriceItem(Canvas canvas, Integer index, Float x) {
        if (index > 0 && attribute.isTimeLine()) {
            kLinePaint.drawTimeLine(canvas,
                    autoConvert.getDateX(x, -1),
                    kLineFunction.apply(adapter.getTimeLine(index - 1)),
                    x,
                    kLineFunction.apply(adapter.getTimeLine(index)));
        }

        if (attribute.isKLine()) {
            kLinePaint.drawKLine(canvas, x,
                    kLineFunction.apply(adapter.getOpen(index)),
                    kLineFunction.apply(adapter.getClose(index)),
                    kLineFunction.apply(adapter.getHigh(index)),
                    kLineFunction.apply(adapter.getLow(index)));
        }

        if (!attribute.showMainViewOnly()) {
            holder.drawVolume(canvas, index, x);
        }
        holder.drawKLineDate(canvas, index, x);
    }

    public String formatPrice(Float y) {
        return priceLabelAt(y);
    }

    private String priceLabelAt(Float y) {
        float price = priceFunction.apply(y);
        return attribute.getPriceFormat().format(price);
    }

    public void drawLastPrice(Canvas canvas, float minY, float maxY, Integer index, Float last) {
        drawLastPriceLine(canvas, minY, maxY, index, last);
    }

    public void updateIndicatorFunction(Float maxValue, Float minValue) {
        setIndicatorFunction(maxValue, minValue);
    }

    public void drawIndicators(Canvas canvas, Integer index, Float x) {
        drawIndicatorItem(canvas, index, x);
    }

    private void setIndicatorFunction(Float maxValue, Float minValue) {
        indicatorFunction = autoConvert.getCanvasYFunction(
                indicatorRect, maxValue, minValue);
    }

    private void drawIndicatorItem(Canvas canvas, Integer index, Float x) {
        if (index > 0) {
            float startX = autoConvert.getDateX(x, -1);

            if (attribute.isKLine()) {
                drawIndicatorLine(mainIndicatorList, index, startX, x, kLineFunction);
            }
            if (!attribute.showMainViewOnly())
                drawIndicatorLine(volumeMaList, index, startX, x, volumeFunction);

            if (otherIndicatorList != null) {
                // This list is indexed directly with no bounds check, so it must hold at least as
                // many entries as the bars being looped over.
                IndicatorBean bean = otherIndicatorList.get(index);
                if (bean instanceof MACDBean)
                    macdBarPaint.drawMacdBar(canvas, indicatorFunction, x, (MACDBean) bean);
                drawIndicatorLine(otherIndicatorList, index, startX, x, indicatorFunction);
            }
        }
    }

    public void drawCursor(Canvas canvas, Integer index, Float x) {
        drawCursorItem(canvas, index, x);
    }

    public void invalidateView(Float velocityX) {
        invalidateAfterFling(velocityX);
    }

    private void drawCursorItem(Canvas canvas, Integer index, Float x) {
        if (autoConvert.isCursorHere(x, cursorX)) {
            cursorX = x;
            float price = priceFunction.apply(cursorY);
            cursorLinePaint.draw(canvas, cursorX, cursorY, price, adapter, index);
            drawAllIndicatorText(index);
        }
    }

    private void invalidateAfterFling(Float velocityX) {
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //多点触摸时自己消费掉事件
        if (event.getPointerCount() > 1) {
            // With two or more pointers the parent is never allowed to intercept, so a pinch goes
            // to the scale detector even if it drifts vertically.
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The parent is blocked at the start of every gesture. The MOVE/UP branch below
                // can only release it once a vertical direction is clear.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getX();
                float nowY = event.getY();
                float valueX = Math.abs(nowX - downX);
                float valueY = Math.abs(nowY - downY);
                double distance = Math.sqrt(valueX * valueX + valueY * valueY);

                // Angles come from asin of each leg over the hypotenuse, so verticalAngle +
                // levelAngle is about 90 and at most one of them can exceed 45. Example: a move of
                // 30 right and 40 down gives distance 50, verticalAngle 53 and levelAngle 37,
                // which counts as sliding down. When the finger has not moved, distance is 0, both
                // ratios are NaN, both rounded angles are 0, and no branch changes the parent's
                // intercept state.
                int verticalAngle = Math.round((float) (Math.asin(valueY / distance) / Math.PI * 180));
                int levelAngle = Math.round((float) (Math.asin(valueX / distance) / Math.PI * 180));

                boolean asVertical = verticalAngle > 45;
                boolean asHorizontal = levelAngle > 45;
                boolean slidingUp = nowY < downY && asVertical;
                boolean slidingDown = nowY > downY && asVertical;
                boolean slidingLeft = nowX < downX && asHorizontal;
                boolean slidingRight = nowX > downX && asHorizontal;

                // A mostly vertical drag hands the gesture back to the parent so it can scroll the
                // page. A mostly horizontal drag keeps it here so the chart can pan.
                if (slidingUp) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (slidingDown) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (slidingLeft) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (slidingRight) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public KLineAdapter getAdapter() {
        return adapter;
    }

    public KLineAttribute getAttribute() {
        return attribute;
    }

    public IndicatorBean getFromLast(List<IndicatorBean> indicatorList, int offset) {
        // The offset counts back from the end: -1 is the last element and -2 the one before it.
        // Zero or positive values throw. A list with fewer than -offset elements, or a null list,
        // yields null.
        if (offset >= 0) throw new IllegalArgumentException("offset must be negative");
        if (indicatorList == null) return null;
        if (indicatorList.size() < -offset) return null;
        IndicatorBean indicatorBean = indicatorList.get(indicatorList.size() + offset);
        return indicatorBean;

    }

    private List<IndicatorBean> getMainIndicatorList(IndicatorType type, int from, int newCount) {
        switch (type) {
            case MA_MAIN: {
                return mainIndicator.initKLineMaList(adapter, from, newCount);
            }
            case EMA_MAIN: {
                // The EMA continuation seeds from the second-to-last entry. The last entry may be
                // the bar being recomputed in updateMainIndicator.
                IndicatorBean lastEMA = getFromLast(mainIndicatorList, -2);

                return mainIndicator.initKLineEmaList(adapter, from, newCount, lastEMA);
            }
            case BOLL_MAIN: {
                return mainIndicator.initBollList(adapter, from, newCount);
            }
            default:
                return null;
        }
    }

    public List<IndicatorBean> getOtherIndicatorList(IndicatorType type, int from, int newCount) {
        switch (type) {
            case MACD: {
                return otherIndicator.initMacdList(adapter);
            }
            case WR: {
                return otherIndicator.initWrList(adapter, from, newCount);
            }
            case VR: {
                IndicatorBean lastVr = getFromLast(otherIndicatorList, -1);

                return otherIndicator.initVrList(adapter, from, newCount, lastVr);
            }
            case DMA: {
                return otherIndicator.initDmaList(adapter);
            }
            case BRAR: {
                return otherIndicator.initBRARList(adapter, from, newCount);
            }
            case MTM: {
                IndicatorBean lastMtm = getFromLast(otherIndicatorList, -1);

                return otherIndicator.initMtmList(adapter, from, newCount, lastMtm);
            }
            case CCI: {
                return otherIndicator.initCciList(adapter);
            }
            case KDJ: {
                return otherIndicator.initKdjList(adapter);
            }
            case RSI: {
                return otherIndicator.initRsiList(adapter);
            }
            case PSY: {
                return otherIndicator.initPSYList(adapter);
            }
            case OBV: {
                return otherIndicator.initObvList(adapter);
            }
            case TRIX: {
                return otherIndicator.initTrixList(adapter);
            }
            case EMV: {
                return otherIndicator.initEmvList(adapter);
            }
            case ROC: {
                return otherIndicator.initRocList(adapter);
            }
        }

        return null;
    }

    public void notifyDataSetChanged() {
        if (adapter == null) return;
        // This takes the last bar's close as the last price, so the adapter must hold at least one
        // bar at this point.
        int count = adapter.getCount() - 1;
        float closePrice = adapter.getClose(count);
        lastPricePaint.setLastPrice(closePrice);

        range.refreshRange(width, adapter.getCount());
        invalidate();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch hides the cursor. The listener receives the range bounds as they are after
        // range.onDown.
        showCursorLine = false;
        range.onDown(e);
        if (onScrollListener != null)
            onScrollListener.accept(range.from, range.to);
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.canvas = canvas;

        //region 根据画布得到各种图的显示区域
        attribute.getChartBounds(1, kLineRect);
        float top = kLineRect.top;
        float bottom = kLineRect.bottom;
        gridLinePaint.draw(canvas, kLineRect.left, top, kLineRect.right, bottom);

        if (adapter == null || adapter.getCount() == 0) return;

        //当前可显示的range
        KRangeHolder.RangeBean rangeBean = range.getLegalRange();
        int start = rangeBean.from;
        int stop = rangeBean.to;

        //region 设置K线图的相关映射关系
        MaxMinBean maxMinBean = adapter.getKLineMaxMin(start, stop);
        float kLineMaxValues = maxMinBean.maxValue;
        float kLineMinValues = maxMinBean.minValue;
        float maxValue = kLineMaxValues;
        float minValue = kLineMinValues;

        if (mainIndicatorList != null) {
            // The scan starts one bar before the visible range, which matches drawIndicatorLine
            // joining each bar to index - 1. The y mapping therefore also fits the segment that
            // enters from the left edge.
            maxValue = MathUtils.max(start - 1, stop, this::maxValueAt);
            minValue = MathUtils.min(start - 1, stop, this::minValueAt);
        }

        // The final scale covers both the candles and the main indicator, so neither is clipped.
        // The max/min price labels still use the candle-only extremes.
        maxValue = Math.max(kLineMaxValues, maxValue);
        minValue = Math.min(kLineMinValues, minValue);

        // kLineFunction maps a price to a canvas y. priceFunction maps a canvas y back to a price
        // for the axis labels and cursor readout. Both must be rebuilt from the same max and min.
        kLineFunction = autoConvert.getCanvasYFunction(kLineRect, maxValue, minValue);
        priceFunction = autoConvert.getKLineYFunction(kLineRect, maxValue, minValue);
        //endregion

        //region 设置Volume图的相关映射关系
        if (!attribute.showMainViewOnly()) {
            attribute.getChartBounds(3, volumeRect);
            float volMaxValue = adapter.getMaxVolume(start, stop);
            // Volume is always scaled from 0 with normalConvert, so it ignores the reverse
            // direction applied to autoConvert.
            volumeFunction = normalConvert.getCanvasYFunction(volumeRect, volMaxValue, 0f);
        }
        //endregion

        //region 画K线图
        if (attribute.isKLine()) {
            float maxIndexPrice = autoConvert.getCanvasX(range, maxMinBean.maxIndex);
            float minIndexPrice = autoConvert.getCanvasX(range, maxMinBean.minIndex);
            // A price label on the left half of the width is left-aligned and one on the right
            // half is right-aligned, so the text grows toward the centre and stays on screen.
            Paint.Align maxAlign = maxIndexPrice < width / 2f ? Paint.Align.LEFT : Paint.Align.RIGHT;
            Paint.Align minAlign = minIndexPrice < width / 2f ? Paint.Align.LEFT : Paint.Align.RIGHT;

            maxMinPricePaint.draw(canvas, kLineMaxValues, maxIndexPrice,
                    kLineFunction.apply(kLineMaxValues), maxAlign);

            maxMinPricePaint.draw(canvas, kLineMinValues, minIndexPrice,
                    kLineFunction.apply(kLineMinValues), minAlign);
        }

        range.loopRange((index, x) -> drawKLineItem(canvas, index, x));
        //endregion

        priceDegreePaint.draw(canvas, kLineRect.left, top, kLineRect.right, bottom, this::formatPrice);
        // This is the x of the last visible bar. A cursor to the right of it shows the last bar's
        // legend and skips the per-bar cursor search.
        float lineCenterX = autoConvert.getCanvasX(range, stop - 1);
        range.loopRange((index, x) -> drawLastPrice(canvas, top, bottom, index, x));

        //region 设置指标图的相关映射关系
        attribute.getChartBounds(5, indicatorRect);
        if (otherIndicatorList != null)
            IndicatorUtils.getMaxMinValue(otherIndicatorList, start, stop, this::updateIndicatorFunction);
        //endregion

        //region 画指标
        if (!showCursorLine)
            drawAllIndicatorText(stop - 1);

        range.loopRange((index, x) -> drawIndicators(canvas, index, x));
        //endregion

        if (showCursorLine) {
            //光标在最后一根K线右侧时显示最后一根的指标文本
            if (lineCenterX < cursorX) {
                drawAllIndicatorText(stop - 1);
                return;
            }
            range.loopRange((index, x) -> drawCursor(canvas, index, x));
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        range.onFling(velocityX, this::invalidateView);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        showCursorLine = true;
        invalidate();
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no constraint from the parent, each dimension defaults to 1000 px. The measured
        // size is then passed to the attribute so it can lay out the chart areas.
        width = resolveSize(1000, widthMeasureSpec);
        height = resolveSize(1000, heightMeasureSpec);
        setMeasuredDimension(width, height);
        attribute.onMeasure(width, height);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        range.onScale(detector, width);
        invalidate();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Multi-pointer scrolls and scrolls during an active pinch are consumed without panning,
        // so a zoom does not also shift the range.
        if ((e1 != null && e1.getPointerCount() > 1) ||
                (e2 != null && e2.getPointerCount() > 1))
            return true;

        if (scaleDetector.isInProgress()) return true;

        range.onScroll(distanceX);
        invalidate();
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap turns the cursor on without invalidating here, because onTouchEvent calls
        // invalidate after every event.
        showCursorLine = true;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The y-axis strip is the rightmost priceDegreePaint.getDegreeWidth() pixels of the K-line
        // rect. Touches there never reach the gesture detectors.
        float yAxisLeft = kLineRect.right - priceDegreePaint.getDegreeWidth();
        boolean downInYAxis = downY < kLineRect.bottom && event.getY() < kLineRect.bottom;
        // This tests only whether both the down point and the current point lie in the axis strip.
        // downInYAxis above is computed but not part of the condition.
        boolean downInYAxisIconAndUp = downX > yAxisLeft && event.getX() > yAxisLeft;
        if (downInYAxisIconAndUp) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Each UP inside the axis strip flips the direction, saves it with
                // SharedStatusUtils, and rebuilds autoConvert through refreshLayout. The icon is
                // then updated from the new isLayoutReverse.
                boolean isReverseMode = !isLayoutReverse;
                SharedStatusUtils.saveKLineDirection(isReverseMode);
                refreshLayout(isReverseMode);
                if (mReverseYAxisIconView != null)
                    mReverseYAxisIconView.setSelected(isLayoutReverse);
            }
            return true;
        }

        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // The last touch position is stored for every event, including moves and ups.
        // drawCursorItem uses it to find the bar under the finger while showCursorLine is set.
        cursorX = event.getX();
        cursorY = event.getY();
        invalidate();
        return true;
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    public void refreshLayout(boolean isLayoutReverse) {
        this.isLayoutReverse = isLayoutReverse;
        attribute.setReverse(isLayoutReverse);
        autoConvert = ConvertFactory.createConvertWithDirection(attribute, isLayoutReverse);
        notifyDataSetChanged();
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    public void setAdapter(KLineAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getCount();
        // The range is built from the current width, so a call made before onMeasure runs uses
        // width 0.
        range.initRange(width, count);
        notifyDataSetChanged();
    }

    public void setKLineStyle(Style style) {
        switch (style) {
            case TIMELINE:
                attribute.setTimeLine(true);
                break;
            case CANDLE:
                attribute.setTimeLine(false);
                break;
        }
    }

    public void setMainIndicator(IndicatorType indicatorType, List<IndicatorParams> paramsList) {
        if (adapter != null) {
            int count = adapter.getCount();
            attribute.setIndicatorParams(indicatorType, paramsList);
            mainIndicatorList = getMainIndicatorList(indicatorType, 0, count);
        }
    }

    public void setOtherIndicator(IndicatorType indicatorType, List<IndicatorParams> paramsList) {
        // In main-view-only mode, EMV, VR and OBV clear the sub-chart list and nothing else
        // changes. These indicators are the volume-based ones in this set.
        if (attribute.showMainViewOnly() &&
                (indicatorType == IndicatorType.EMV || indicatorType == IndicatorType.VR ||
                        indicatorType == IndicatorType.OBV)) {
            otherIndicatorList = null;
            return;
        }

        if (adapter != null) {
            int count = adapter.getCount();
            attribute.setIndicatorParams(indicatorType, paramsList);
            if (!attribute.showMainViewOnly())
                volumeMaList = otherIndicator.initVolumeMaList(adapter, 0, count);
            otherIndicatorList = getOtherIndicatorList(indicatorType, 0, count);
        }

        // Main-chart types end here so they do not toggle the sub-chart's visibility. Only the
        // other types set showOtherIndicator, and NULL_OTHER hides it.
        if (indicatorType == IndicatorType.MA_MAIN
                || indicatorType == IndicatorType.EMA_MAIN
                || indicatorType == IndicatorType.BOLL_MAIN
                || indicatorType == IndicatorType.NULL_MAIN)
            return;

        attribute.showOtherIndicator(indicatorType != IndicatorType.NULL_OTHER);
    }

    public void setReverseYAxisIconView(ImageView mReverseYAxisIconView) {
        this.mReverseYAxisIconView = mReverseYAxisIconView;
    }

    public void updateMainIndicator(IndicatorType indicatorType) {
        if (mainIndicatorList == null || mainIndicatorList.isEmpty()) return;

        int count = adapter.getCount();

        List<IndicatorBean> indicatorList = getMainIndicatorList(indicatorType, count - 1, count);
        if (indicatorList == null || indicatorList.isEmpty()) {
            return;
        }
        IndicatorBean lastIndicatorBean = indicatorList.get(indicatorList.size() - 1);

        // When the list already has one entry per bar, the last bar was updated in place and its
        // entry is replaced. Otherwise a new bar arrived and one entry is appended. This assumes
        // the list is never more than one entry behind the adapter.
        if (count == mainIndicatorList.size()) {
            mainIndicatorList.set(mainIndicatorList.size() - 1, lastIndicatorBean);
        } else {
            mainIndicatorList.add(lastIndicatorBean);
        }
    }

    public void updateOtherIndicator(IndicatorType indicatorType) {
        if (attribute.showMainViewOnly() &&
                (indicatorType == IndicatorType.EMV || indicatorType == IndicatorType.VR ||
                        indicatorType == IndicatorType.OBV)) {
            otherIndicatorList = null;
            return;
        }

        int count = adapter.getCount();
        // This recomputes only from the last bar, count - 1. The VR and MTM builders seed from the
        // list's current last entry.
        List<IndicatorBean> indicatorList = getOtherIndicatorList(indicatorType, count - 1, count);
        if (indicatorList == null || indicatorList.isEmpty()) {
            return;
        }
        IndicatorBean lastIndicatorBean = indicatorList.get(indicatorList.size() - 1);

        if (count == otherIndicatorList.size()) {
            otherIndicatorList.set(otherIndicatorList.size() - 1, lastIndicatorBean);
        } else {
            otherIndicatorList.add(lastIndicatorBean);
        }
    }

    public void updateVolumeIndicator() {
        if (attribute.showMainViewOnly()) return;

        int from = adapter.getCount() - 1;
        int newCount = adapter.getCount();
        List<IndicatorBean> indicatorList = otherIndicator.initVolumeMaList(adapter, from, newCount);
        if (indicatorList == null || indicatorList.isEmpty()) {
            return;
        }
        IndicatorBean lastIndicatorBean = indicatorList.get(indicatorList.size() - 1);

        // The same replace-or-append rule as the main list applies, keyed on adapter.getCount().
        // volumeMaList must already exist, which setOtherIndicator ensures outside main-view-only
        // mode.
        if (adapter.getCount() == volumeMaList.size()) {
            volumeMaList.set(volumeMaList.size() - 1, lastIndicatorBean);
        } else {
            volumeMaList.add(lastIndicatorBean);
        }
    }

    public enum Style {
        /**
         * K线
         */
        CANDLE,
        /**
         * 分时
         */
        TIMELINE
    }

    public class Holder {
        private Holder() {
        }

        private void drawKLineDate(Canvas canvas, int index, float curX) {
            // Adding 0.5 before rounding gives roughly four date labels across the visible bars.
            // The guard below keeps mod at least 1 so the modulo never divides by zero.
            int mod = Math.round(range.number / 4f + 0.5f);
            if (mod <= 0) mod = 1;

            // Labels go on every mod-th bar, counted from the last bar: (index + count % mod) %
            // mod is zero exactly when count - index is a multiple of mod. Example: range.number
            // 20 gives mod round(5.5) = 6, and with count 100 the labelled indices are 2, 8, ...,
            // 92, 98.
            if ((index + adapter.getCount() % mod) % mod == 0) {
                long date = adapter.getDate(index);
                String text = attribute.getDateFormat().format(date);
                dateTextPaint.draw(canvas, text, curX, height - attribute.paddingBottom);
            }
        }

        private void drawVolume(Canvas canvas, int index, float curX) {
            float kLineRise = adapter.getRise(index);
            // Despite its name, isLow is true when the bar rose. VolumePaint receives it as-is.
            boolean isLow = kLineRise > 0;
            float volume = adapter.getVolume(index);
            float volY = volumeFunction.apply(volume);
            volumePaint.draw(canvas, curX, volY, volumeRect.bottom, isLow);
        }
    }

}
