package com.quavovex.www.quavovex_library.view.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar from 0 to 100 that shows its value above the thumb (see {@link #getProgressString})
 * and reports moves through {@link OnSeekChangeListener}, also when the code sets the progress.
 * An optional node marks one position; while the progress is below it, the progress shows in
 * the error colour.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    private static final String PROGRESS = "${PROGRESS}";
    private static final int GREY = 0xFF8F959E;

    private OnSeekChangeListener mOnSeekChangeListener;
    private String mIndicatorTextFormat;
    private int mSingleNode = -1;
    private int mProgressErrorColor;
    private ColorStateList mDefaultProgressTint;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        mDefaultProgressTint = getProgressTintList();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateProgressColor();
                if (mOnSeekChangeListener != null) {
                    mOnSeekChangeListener.onSeeking(
                            new SeekParams(IndicatorSeekBar.this, progress, progress, fromUser));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnSeekChangeListener != null) mOnSeekChangeListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekChangeListener != null) mOnSeekChangeListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mOnSeekChangeListener = listener;
    }

    public OnSeekChangeListener getOnSeekChangeListener() {
        return mOnSeekChangeListener;
    }

    /** Sets the progress (0..100, rounded to a whole number). */
    public void setProgress(float progress) {
        setProgress(Math.round(Math.max(0f, Math.min(100f, progress))));
    }

    /** Text of the indicator, e.g. "${PROGRESS}%"; ${PROGRESS} stands for the value. */
    public void setIndicatorTextFormat(String format) {
        mIndicatorTextFormat = format;
        invalidate();
    }

    /** The indicator's text for a progress value. */
    public String getProgressString(float progress) {
        String value = String.valueOf(Math.round(progress));
        return mIndicatorTextFormat == null ? value : mIndicatorTextFormat.replace(PROGRESS, value);
    }

    /** Marks one position (0..100) on the track. */
    public void setSingleNode(int node) {
        mSingleNode = node;
        updateProgressColor();
        invalidate();
    }

    public void setProgressErrorColor(int color) {
        mProgressErrorColor = color;
        updateProgressColor();
    }

    public int getProgressErrorColor() {
        return mProgressErrorColor;
    }

    private void updateProgressColor() {
        boolean error = mSingleNode >= 0 && mProgressErrorColor != 0 && getProgress() < mSingleNode;
        setProgressTintList(error ? ColorStateList.valueOf(mProgressErrorColor) : mDefaultProgressTint);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mSingleNode >= 0) {
            float x = getPaddingLeft() + width * mSingleNode / 100f;
            mPaint.setColor(mProgressErrorColor != 0 ? mProgressErrorColor : GREY);
            canvas.drawCircle(x, getHeight() / 2f, getHeight() / 8f, mPaint);
        }
        if (isPressed()) {
            float x = getPaddingLeft() + width * getProgress() / (float) getMax();
            mPaint.setColor(GREY);
            canvas.drawText(getProgressString(getProgress()), x, mPaint.getTextSize(), mPaint);
        }
    }
}
