// Stand-in for MPAndroidChart 2.x (com.github.PhilJay:MPAndroidChart v2.2.5, JitPack only; the code calls the 2.x API): the chart's content rectangle and
// the zoom/scroll matrix (x scale and x translation are used).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;
    private float mMaxScaleX = Float.MAX_VALUE;
    private final float[] values = new float[9];

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = Math.max(1f, xScale);
    }

    /** The x zoom, kept between 1 and the maximum. */
    public float getScaleX() {
        mMatrixTouch.getValues(values);
        return Math.max(1f, Math.min(mMaxScaleX, values[Matrix.MSCALE_X]));
    }

    /** The x scroll in pixels (0 or negative), kept inside the zoomed content. */
    public float getTransX() {
        mMatrixTouch.getValues(values);
        float min = -(getScaleX() - 1f) * contentWidth();
        return Math.max(min, Math.min(0f, values[Matrix.MTRANS_X]));
    }

    public void setTransX(float transX) {
        mMatrixTouch.getValues(values);
        values[Matrix.MTRANS_X] = transX;
        mMatrixTouch.setValues(values);
        values[Matrix.MTRANS_X] = getTransX();
        mMatrixTouch.setValues(values);
    }

    public boolean isInBoundsX(float x) {
        return x >= mContentRect.left - 1 && x <= mContentRect.right + 1;
    }

    public boolean isInBoundsY(float y) {
        return y >= mContentRect.top - 1 && y <= mContentRect.bottom + 1;
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }
}
