package com.quavovex.www.quavovex_library.view.chart.line;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.quavovex.www.quavovex_library.view.chart.BaseChartView;
import com.quavovex.www.quavovex_library.view.chart.CanvasAdapter;
import com.quavovex.www.quavovex_library.view.chart.CursorLinePaint;
import com.quavovex.www.quavovex_library.view.chart.DateTextPaint;
import com.quavovex.www.quavovex_library.view.chart.DegreePaint;
import com.quavovex.www.quavovex_library.view.chart.GridLinePaint;
import com.quavovex.www.quavovex_library.view.chart.RangeHolder;

/**
 * Scrollable, flingable and zoomable line chart; subclasses supply line colors and cursor text.
 */
public abstract class LineChartView extends BaseChartView
                   implements GestureDetector.OnGestureListener,
            ScaleGestureDetector.OnScaleGestureListener {

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LineChartAttribute attribute;
    
    @Override
    public LineChartAttribute getAttribute() {
        return attribute;
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attribute has to exist before the paints and the range holder, which all read it.
        attribute = new LineChartAttribute(context, attrs);
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        gridLinePaint = new GridLinePaint(attribute);
        lineChartPaint = new LineChartPaint(attribute);
        dateTextPaint = new DateTextPaint(attribute);
        degreePaint = new DegreePaint(attribute);
        cursorLinePaint = new CursorLinePaint(attribute);
        canvasAdapter = new CanvasAdapter();
        range = new LineRangeHolder(attribute);
    }

    private LineChartPaint lineChartPaint;
    private GridLinePaint gridLinePaint;
    private DateTextPaint dateTextPaint;
    private DegreePaint degreePaint;
    private CursorLinePaint cursorLinePaint;
    private CanvasAdapter canvasAdapter;
    private RangeHolder range;


    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public void setPriceFormate(String priceFormate) {
        attribute.setFormate(priceFormate);
    }

    private float downX;
    private float downY;
    private float cursorX;
    private float cursorY;

    private boolean showCursorLine = false;

    private int width;
    private int height;
    private LineChartAdapter adapter;

    /**
     * The adapter must not be null. The range is set from the current width, which stays 0 until
     * onMeasure has run.
     */
    public void setAdapter(LineChartAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getCount();
        range.initRange(width,count);
        notifyItemChanged();
    }

    public void notifyItemChanged(){
        if (adapter == null) {
            return;
        }
        range.refresh(adapter.getCount());
        invalidate();
    }

    /**
     * 多指操作
     * 点击
     * 长按
     * 缩放缩小
     * 显示十字线
     */
    @Override
    public boolean onDown(MotionEvent e) {
        showCursorLine = false;
        range.onDown(e);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap turns the cursor on but does not redraw here; onTouchEvent calls invalidate after
        // every event.
        showCursorLine = true;
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = resolveSize(1000, widthMeasureSpec);
        height = resolveSize(600, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int count = 0;
        // attribute is given the size before initRange, because the visible line count depends on
        // the width.
        attribute.onMeasure(width, height);
        if (adapter != null){
            count = adapter.getCount();
            range.initRange(width, count);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        range.onScroll(distanceX);
        invalidate();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        showCursorLine = true;
        invalidate();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The range triggers invalidate by itself on each fling frame.
        range.onFling(velocityX, this::invalidate);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        range.onScale(detector, width);
        invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        float moveX = event.getX();
        float moveY = event.getY();
        if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {

            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // Both detectors get every event, so a pinch can also feed scroll callbacks.
        scaleDetector.onTouchEvent(event);
        cursorX = event.getX();
        cursorY = event.getY();
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float[] chartTopBottom = attribute.getChartTopBottom();
        float top = chartTopBottom[0];
        float bottom = chartTopBottom[1];
        gridLinePaint.draw(canvas,0,top, width, bottom);
        LineChartAdapter adapter = this.adapter;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int[] legalRange = range.getLegalRange();
        int start = legalRange[0];
        int end = legalRange[1];
        float[] maxHigh = adapter.getKlineMaxHigh(start, end);
        float[] minLow = adapter.getKlineMinLow(start, end);
        canvasAdapter.computeKLineScale(top, bottom, maxHigh[1], minLow[1]);
        // Points are joined one by one with segments rather than a Path, so each series keeps the
        // colour from getLineColors.
        range.loopRange((index, dateX) -> drawSeries(end, canvas, index, dateX));
        range.loopRange((index, dateX) -> drawDate(canvas, index, dateX));
        range.loopRange((index, dateX) -> drawCursorAt(canvas, index, dateX));
        degreePaint.draw(canvas, 0, top, width, bottom, this::formatPriceAt);
    }

    public abstract int[] getLineColors(Context context);

    //可见范围的结束位置不超过1时画圆点，其余用线段连到下一个点
    private void drawSeries(int count, Canvas canvas, Integer index, Float dateX) {
        if (count <= 1) {
            float[] values = adapter.getValues(index);
            for (int j = 0; j < values.length; j++) {
                float v = values[j];
                float canvasY = canvasAdapter.getCanvasY(v);
                // getLineColors must have at least as many colours as getValues has values.
                int color = getLineColors(getContext())[j];
                lineChartPaint.drawCircle(canvas, dateX, canvasY, color);
            }
        }
        if (index < count -1){
            float[] values = adapter.getValues(index);
            float[] nextValues = adapter.getValues(index + 1);
            for (int j = 0; j < values.length; j++) {
                lineChartPaint.drawLine(canvas,  dateX, canvasAdapter.getCanvasY(values[j]),
                        dateX + attribute.getCandleUnit(), canvasAdapter.getCanvasY(nextValues[j]), getLineColors(getContext())[j]);
            }
        }
    }

    private void drawDate(Canvas canvas, Integer index, Float dateX) {
        String axisDate = adapter.getAxisDate(index);
        dateTextPaint.draw(canvas, axisDate, dateX, height);
    }

    public abstract String getCursorValue(int i, long date, float[] values);

    private void drawCursorAt(Canvas canvas, Integer index, Float dateX) {
        // Snaps to an item when the touch is within half a candle unit of it.
        boolean approach = Math.abs(cursorX - dateX) < attribute.getCandleUnit() / 2.0F;
        if (showCursorLine && approach) {
            cursorX = dateX;
            float[] values = adapter.getValues(index);
            long date = adapter.getDate(index);
            String aboveResult = attribute.formatDate(date);
            String belowResult = getCursorValue(index, date, values);
            float[] canvasY = canvasAdapter.getCanvasY(values);
            cursorLinePaint.draw(canvas, dateX, canvasY, belowResult, aboveResult);
        }
    }

    /**
     * Turns a Y pixel back into a price for the axis labels, using the scale from this frame.
     */
    private String formatPriceAt(Float y) {
        return attribute.formatPrice(canvasAdapter.getPriceY(y));
    }


}
