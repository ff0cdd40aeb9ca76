// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): a chart with x and y axes. x is
// the entry index over the x values, y the value on the left or right axis. It draws grid, axis lines and labels;
// a drag scrolls when zoomed in (zoom comes from the view port matrix), otherwise a tap or drag highlights the entry
// under the finger.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mDrawBorders;
    protected boolean mAutoScaleMinMaxEnabled;
    protected final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Float mPendingMoveToX;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mAxisPaint.setStrokeWidth(dp(1f) / 2);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** With it on, the y range follows the entries currently in view. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mXAxis.setValues(mData.getXVals());
        mXAxis.mAxisRange = Math.max(1f, mData.getXValCount() - 1f);
        calcAxisRanges();
        calculateOffsets();
    }

    protected void calcAxisRanges() {
        int from = 0;
        int to = Integer.MAX_VALUE;
        if (mAutoScaleMinMaxEnabled && mViewPortHandler.hasChartDimens()) {
            from = (int) Math.floor(indexAt(mViewPortHandler.contentLeft()));
            to = (int) Math.ceil(indexAt(mViewPortHandler.contentRight()));
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
                if (set.getAxisDependency() != axis.getAxisDependency()) {
                    continue;
                }
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    if (e != null && e.getXIndex() >= from && e.getXIndex() <= to) {
                        min = Math.min(min, e.getVal());
                        max = Math.max(max, e.getVal());
                    }
                }
            }
            if (min == Float.MAX_VALUE) {
                min = 0f;
                max = 0f;
            }
            axis.calculate(min, max);
        }
    }

    @Override
    protected void calculateOffsets() {
        mLabelPaint.setTextSize(sp(mAxisLeft.getTextSize()));
        float left = mExtraLeftOffset;
        if (mAxisLeft.isEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += mLabelPaint.measureText(format(mAxisLeft.getAxisMaximum())) + dp(5f);
        }
        float right = mExtraRightOffset;
        if (mAxisRight.isEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += mLabelPaint.measureText(format(mAxisRight.getAxisMaximum())) + dp(5f);
        }
        float bottom = mExtraBottomOffset;
        float top = mExtraTopOffset;
        if (mXAxis.isEnabled()) {
            mLabelPaint.setTextSize(sp(mXAxis.getTextSize()));
            float h = mLabelPaint.getFontSpacing() + dp(4f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += h;
            } else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            }
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        if (mPendingMoveToX != null && mViewPortHandler.hasChartDimens()) {
            float x = mPendingMoveToX;
            mPendingMoveToX = null;
            moveViewToX(x);
        }
    }

    private static String format(float value) {
        if (Math.abs(value) >= 1000 || value == Math.rint(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.4f", value).replaceAll("0+$", "");
    }

    /** Pixel x of an x index. */
    protected float xPixel(float xIndex) {
        float width = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        return mViewPortHandler.contentLeft() + mViewPortHandler.getTransX() + xIndex / mXAxis.mAxisRange * width;
    }

    /** The (fractional) x index at a pixel x. */
    protected float indexAt(float x) {
        float width = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        return width <= 0 ? 0 : (x - mViewPortHandler.contentLeft() - mViewPortHandler.getTransX()) / width * mXAxis.mAxisRange;
    }

    /** Pixel y of a value on an axis. */
    protected float yPixel(float value, YAxis axis) {
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        float share = range == 0 ? 0.5f : (value - axis.mAxisMinimum) / range;
        if (axis.isInverted()) {
            share = 1f - share;
        }
        return mViewPortHandler.contentBottom() - share * mViewPortHandler.contentHeight();
    }

    /** Scrolls so that the x index is at the left edge of the view (as far as the zoom allows). */
    public void moveViewToX(float xIndex) {
        if (!mViewPortHandler.hasChartDimens()) {
            mPendingMoveToX = xIndex;
            return;
        }
        float width = mViewPortHandler.contentWidth() * mViewPortHandler.getScaleX();
        mViewPortHandler.setTransX(-xIndex / mXAxis.mAxisRange * width);
        if (mAutoScaleMinMaxEnabled && mData != null) {
            calcAxisRanges();
        }
        invalidate();
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(highlight.getDataSetIndex());
        YAxis axis = set == null ? mAxisLeft : getAxis(set.getAxisDependency());
        return new float[]{xPixel(e.getXIndex()), yPixel(e.getVal() * mAnimator.getPhaseY(), axis)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas)) {
            return;
        }
        if (mAutoScaleMinMaxEnabled) {
            calcAxisRanges();
        }
        drawGridAndAxes(canvas);
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        canvas.restore();
        drawLabels(canvas);
        drawMarkers(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    private void drawGridAndAxes(Canvas canvas) {
        float l = mViewPortHandler.contentLeft();
        float r = mViewPortHandler.contentRight();
        float t = mViewPortHandler.contentTop();
        float b = mViewPortHandler.contentBottom();
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                mAxisPaint.setColor(axis.getGridColor());
                for (float v : yLabels(axis)) {
                    float y = yPixel(v, axis);
                    canvas.drawLine(l, y, r, y, mAxisPaint);
                }
            }
            if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum < 0 && axis.mAxisMaximum > 0) {
                mAxisPaint.setColor(axis.getZeroLineColor());
                float y = yPixel(0f, axis);
                canvas.drawLine(l, y, r, y, mAxisPaint);
            }
            if (axis.isDrawAxisLineEnabled()) {
                mAxisPaint.setColor(axis.getAxisLineColor());
                float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? l : r;
                canvas.drawLine(x, t, x, b, mAxisPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? t : b;
            canvas.drawLine(l, y, r, y, mAxisPaint);
        }
        if (mDrawBorders) {
            mAxisPaint.setColor(mAxisLeft.getGridColor());
            canvas.drawLine(l, t, r, t, mAxisPaint);
            canvas.drawLine(l, b, r, b, mAxisPaint);
        }
    }

    private float[] yLabels(YAxis axis) {
        int n = axis.getLabelCount();
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = axis.mAxisMinimum + (axis.mAxisMaximum - axis.mAxisMinimum) * i / (n - 1);
        }
        return values;
    }

    private void drawLabels(Canvas canvas) {
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            mLabelPaint.setTextSize(sp(axis.getTextSize()));
            mLabelPaint.setColor(axis.getTextColor());
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            mLabelPaint.setTextAlign(left == inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float x = left ? mViewPortHandler.contentLeft() + (inside ? dp(2f) : -dp(2f))
                    : mViewPortHandler.contentRight() + (inside ? -dp(2f) : dp(2f));
            for (float v : yLabels(axis)) {
                float y = Math.max(mViewPortHandler.contentTop() + mLabelPaint.getTextSize(),
                        Math.min(mViewPortHandler.contentBottom() - dp(2f), yPixel(v, axis)));
                canvas.drawText(format(v), x, y, mLabelPaint);
            }
        }
        List<String> values = mXAxis.getValues();
        if (!mXAxis.isEnabled() || values == null || values.isEmpty()) {
            return;
        }
        mLabelPaint.setTextSize(sp(mXAxis.getTextSize()));
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (String s : values) {
            widest = Math.max(widest, mLabelPaint.measureText(s == null ? "" : s));
        }
        float step = xPixel(1) - xPixel(0);
        int skip = mXAxis.getLabelsToSkip() >= 0 ? mXAxis.getLabelsToSkip()
                : step <= 0 ? values.size() : (int) Math.ceil((widest + dp(8f)) / step) - 1;
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float y = top ? mViewPortHandler.contentTop() - dp(4f) : mViewPortHandler.contentBottom() + mLabelPaint.getFontSpacing();
        for (int i = 0; i < values.size(); i += Math.max(1, skip + 1)) {
            float x = xPixel(i);
            if (!mViewPortHandler.isInBoundsX(x) || values.get(i) == null) {
                continue;
            }
            float half = mLabelPaint.measureText(values.get(i)) / 2f;
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(mViewPortHandler.contentLeft() + half, Math.min(mViewPortHandler.contentRight() - half, x));
            }
            canvas.drawText(values.get(i), x, y, mLabelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean zoomed = mViewPortHandler.getScaleX() > 1.001f;
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (zoomed && mDragging) {
                    mViewPortHandler.setTransX(mViewPortHandler.getTransX() + event.getX() - mLastX);
                    invalidate();
                } else if (!zoomed && mHighLightPerTapEnabled) {
                    highlightValue(highlightAt(event.getX(), event.getY()));
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mHighLightPerTapEnabled) {
                    highlightValue(highlightAt(event.getX(), event.getY()));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The highlight of the nearest x index under the finger, in the data set whose value there is closest. */
    protected Highlight highlightAt(float x, float y) {
        int xIndex = Math.round(indexAt(x));
        if (xIndex < 0 || xIndex >= mData.getXValCount()) {
            return null;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null) {
                continue;
            }
            float distance = Math.abs(yPixel(e.getVal(), getAxis(set.getAxisDependency())) - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(xIndex, i);
            }
        }
        return best;
    }
}
