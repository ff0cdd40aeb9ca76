package com.quavovex.module.trade.contract_coin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The positions list of the coin-margined page: tells whether a finger is on it (from the touch
 * down until it lifts or the gesture is cancelled), so the list is not redrawn under a tap.
 */
public class ReposRecyclerView extends RecyclerView {

    private boolean clickView;

    public ReposRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ReposRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReposRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            clickView = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            clickView = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isClickView() {
        return clickView;
    }
}
