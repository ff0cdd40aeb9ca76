package com.quavovex.www.quavovex_library.view.chart.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.content.ContextCompat;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.quavovex_library.view.chart.BaseChartAttribute;
import com.quavovex.www.quavovex_library.view.chart.BaseChartView;
import com.quavovex.www.quavovex_library.view.chart.CanvasAdapter;
import com.quavovex.www.quavovex_library.view.chart.CursorLinePaint;
import com.quavovex.www.quavovex_library.view.chart.DateTextPaint;
import com.quavovex.www.quavovex_library.view.chart.DegreePaint;
import com.quavovex.www.quavovex_library.view.chart.GridLinePaint;
import com.quavovex.www.quavovex_library.view.chart.RangeHolder;

public class BarChartView extends BaseChartView implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener {
    private BarChartAdapter adapter;
    private BarChartAttribute attribute;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private RangeHolder range;
    private float downX, downY;
    private boolean showCursorLine = false;
    private float cursorX, cursorY;
    private GridLinePaint gridLinePaint;
    private BarChartPaint barChartPaint;
    private int width, height;
    private DateTextPaint dateTextPaint;
    private DegreePaint degreePaint;
    private CursorLinePaint cursorLinePaint;
    private CanvasAdapter canvasAdapter;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attribute = new BarChartAttribute(context, attrs);
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        gridLinePaint = new GridLinePaint(attribute);
        barChartPaint = new BarChartPaint(attribute);
        dateTextPaint = new DateTextPaint(attribute);
        degreePaint = new DegreePaint(attribute);
        cursorLinePaint = new CursorLinePaint(attribute);
        canvasAdapter = new CanvasAdapter();
        range = new BarRangeHolder(attribute);
    }

    /**
     * Window sizing depends on width, which stays 0 until onMeasure; onMeasure re-inits the range
     * once an adapter is set.
     */
    public void setAdapter(BarChartAdapter adapter) {
        this.adapter = adapter;
        int count = adapter.getCount();
        range.initRange(width, count);
        notifyItemChanged();
    }

    public void notifyItemChanged() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        range.refresh(count);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Horizontal movement since the down event claims the gesture from the parent, so
        // scrolling parents do not steal chart scrolls.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }

        float offsetX = event.getX() - downX;
        float offsetY = event.getY() - downY;
        if (Math.abs(offsetX) > Math.abs(offsetY)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Both detectors see every event; the cursor follows the last touch and each event
        // redraws.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        cursorX = event.getX();
        cursorY = event.getY();
        invalidate();
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Falls back to 1000 x 600 px when the spec leaves size open.
        width = resolveSize(1000, widthMeasureSpec);
        height = resolveSize(600, heightMeasureSpec);
        setMeasuredDimension(width, height);
        attribute.onMeasure(width, height);
        if (adapter != null) {
            // Re-initializing snaps the window back to the newest units on every measure pass.
            range.initRange(width, adapter.getCount());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float[] topBottomArr = attribute.getChartTopBottom();
        float top = topBottomArr[0], bottom = topBottomArr[1];
        gridLinePaint.draw(canvas, 0, top, width, bottom);

        // Grid is drawn even with no data; everything below needs at least one item.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int[] legalRange = range.getLegalRange();
        int start = legalRange[0], end = legalRange[1];
        float[] barMaxHigh = adapter.getBarMaxHigh(start, end);
        float[] barMinLow = adapter.getBarMinLow(start, end);
        // The vertical scale fits only the visible window, so it changes as the user scrolls.
        canvasAdapter.computeKLineScale(top, bottom, barMaxHigh[1], barMinLow[1]);
        // Cursor items are drawn in a second pass so the cursor line lies on top of every bar.
        range.loopRange((index, x) -> drawBarItem(canvas, index, x));
        range.loopRange((index, x) -> drawCursorItem(canvas, index, x));
        degreePaint.draw(canvas, 0, top, width, bottom, this::formatPriceLabel);
    }

    public int getBarColor(float value) {
        // Exactly zero uses the separator color; positive and negative use the rise and fall
        // colors.
        if (value == 0) {
            return ContextCompat.getColor(getContext(), R.color.separator);
        } else if (value > 0) {
            return KResManager.INSTANCE.getKRiseColor();
        } else {
            return KResManager.INSTANCE.getKFallColor();
        }
    }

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
        showCursorLine = true;
        return true;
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
        range.onFling(velocityX, this::invalidate);
        return true;
    }

    public void drawBarItem(Canvas canvas, Integer index, Float x) {
        float value = adapter.getValue(index);
        float startY = canvasAdapter.getCanvasY(0);
        float stopY = canvasAdapter.getCanvasY(value);
        barChartPaint.drawBar(canvas, x, startY, stopY, getBarColor(value));
        String dateText = attribute.formatDate(adapter.getDate(index));
        dateTextPaint.draw(canvas, dateText, x, height);
    }

    public void drawCursorItem(Canvas canvas, Integer index, Float x) {
        // Matches the bar whose unit slot contains the touch; cursorX then snaps to that bar's
        // center.
        boolean isCrossX = Math.abs(cursorX - x) < attribute.getCandleUnit() / 2.0F;
        if (showCursorLine && isCrossX) {
            cursorX = x;
            float value = adapter.getValue(index);
            String valueText = attribute.formatPrice(value);
            long date = adapter.getDate(index);
            String dateText = attribute.formatDate(date);
            cursorLinePaint.draw(canvas, x, valueText, dateText);
        }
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
    public BaseChartAttribute getAttribute() {
        return attribute;
    }

    public String formatPriceLabel(Float value) {
        // Converts a canvas y back into a value with the scale set in onDraw.
        float price = canvasAdapter.getPriceY(value);
        return attribute.formatPrice(price);
    }

}
