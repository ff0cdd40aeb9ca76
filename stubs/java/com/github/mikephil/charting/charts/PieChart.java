// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): a pie (ring) of the first data
// set's values, with a hole, a see-through circle around it, centre text and the highlighted slice pulled out.
// A tap on a slice highlights it and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBox = new RectF();
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadiusPercent = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private boolean mUsePercentValues;
    private float mRotationAngle = 270f;
    private boolean mDrawHole = true;
    private boolean mRotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    {
        mCenterTextPaint.setTextSize(sp(12f));
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    /** Whether the pie may be turned by dragging (the stand-in does not turn it). */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public int getTransparentCircleColor() {
        return mTransparentCircleColor;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public int getTransparentCircleAlpha() {
        return mTransparentCircleAlpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    public void setCenterTextSize(float sizeSp) {
        mCenterTextPaint.setTextSize(sp(sizeSp));
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle % 360;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    @Override
    public void notifyDataSetChanged() {
        calculateOffsets();
    }

    @Override
    protected void calculateOffsets() {
        mViewPortHandler.restrainViewPort(mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset);
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f - dp(6f);
        mCircleBox.set(content.centerX() - radius, content.centerY() - radius, content.centerX() + radius, content.centerY() + radius);
    }

    private IPieDataSet set() {
        return mData == null ? null : mData.getDataSet();
    }

    private float total(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getVal());
        }
        return sum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawNoData(canvas) || mCircleBox.width() <= 0) {
            return;
        }
        IPieDataSet set = set();
        float total = total(set);
        float angle = mRotationAngle;
        float shift = set instanceof PieDataSet ? dp(((PieDataSet) set).getSelectionShift()) : dp(12f);
        float space = set instanceof PieDataSet ? ((PieDataSet) set).getSliceSpace() : 0f;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getVal()) / total * 360f * mAnimator.getPhaseY();
            RectF box = new RectF(mCircleBox);
            if (isHighlighted(e.getXIndex())) {
                double mid = Math.toRadians(angle + sweep / 2);
                box.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
            }
            mSlicePaint.setColor(set.getColor(i));
            float gap = set.getEntryCount() > 1 ? Math.min(space, sweep / 2) : 0f;
            canvas.drawArc(box, angle + gap / 2, sweep - gap, true, mSlicePaint);
            angle += sweep;
        }
        float cx = mCircleBox.centerX();
        float cy = mCircleBox.centerY();
        float radius = mCircleBox.width() / 2f;
        if (mDrawHole) {
            mSlicePaint.setColor(mTransparentCircleColor);
            mSlicePaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mSlicePaint);
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mSlicePaint);
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            int width = (int) (radius * mHoleRadiusPercent / 100f * 1.4f);
            StaticLayout layout = new StaticLayout(mCenterText, mCenterTextPaint, Math.max(1, width),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        drawMarkers(canvas);
    }

    private boolean isHighlighted(int xIndex) {
        if (!valuesToHighlight()) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && h.getXIndex() == xIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IPieDataSet set = set();
        float total = total(set);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry current = set.getEntryForIndex(i);
            float sweep = total == 0 ? 0 : Math.abs(current.getVal()) / total * 360f;
            if (current.getXIndex() == e.getXIndex()) {
                double mid = Math.toRadians(angle + sweep / 2);
                float r = mCircleBox.width() / 2f * 0.75f;
                return new float[]{mCircleBox.centerX() + (float) Math.cos(mid) * r, mCircleBox.centerY() + (float) Math.sin(mid) * r};
            }
            angle += sweep;
        }
        return new float[]{mCircleBox.centerX(), mCircleBox.centerY()};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mHighLightPerTapEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        performClick();
        float dx = event.getX() - mCircleBox.centerX();
        float dy = event.getY() - mCircleBox.centerY();
        double distance = Math.hypot(dx, dy);
        float radius = mCircleBox.width() / 2f;
        if (distance > radius || (mDrawHole && distance < radius * mHoleRadiusPercent / 100f)) {
            highlightValue(null);
            return true;
        }
        float touchAngle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle + 720) % 360);
        IPieDataSet set = set();
        float total = total(set);
        float angle = 0f;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            Entry e = set.getEntryForIndex(i);
            angle += Math.abs(e.getVal()) / total * 360f;
            if (touchAngle <= angle) {
                Highlight h = new Highlight(e.getXIndex(), 0);
                highlightValue(valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]) ? null : h);
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
