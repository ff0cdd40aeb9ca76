package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A +/- button: a tap calls onClickListener once; holding it calls onLongClickLisener again and
 * again ({@link #REPEAT_MS} apart) until it is released or {@link #stop()} is called.
 */
public class PressView extends AppCompatImageView {

    public static final long REPEAT_MS = 100;

    public interface OnPressListener {
        void onClickListener();

        void onLongClickLisener();
    }

    private OnPressListener mListener;
    private boolean mRepeating;

    private final Runnable mRepeat = new Runnable() {
        @Override
        public void run() {
            if (!mRepeating) return;
            if (mListener != null) mListener.onLongClickLisener();
            postDelayed(this, REPEAT_MS);
        }
    };

    public PressView(Context context) {
        this(context, null);
    }

    public PressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mListener != null) mListener.onClickListener();
        });
        setOnLongClickListener(v -> {
            mRepeating = true;
            post(mRepeat);
            return true;
        });
    }

    public void setOnPressListener(OnPressListener listener) {
        mListener = listener;
    }

    /** Ends a held press. */
    public void stop() {
        mRepeating = false;
        removeCallbacks(mRepeat);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) stop();
        return super.onTouchEvent(event);
    }
}
