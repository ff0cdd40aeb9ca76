package com.quavovex.module.trade.loan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * AppBar behaviour that stops a running fling on touch and yields scrolling to the day rate list
 * while it has focus.
 */
public class LoanAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Static and shared: written by LoanActivity and LoanRecyclerView on each ACTION_DOWN.
     */
    public static boolean DAY_RATE_LIST_NEED_FOCUS = false;

    private boolean shouldBlockNestedScroll;
    private boolean isFlinging;

    public LoanAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // Lets the bar be dragged directly, even with no scrollable content.
                return true;
            }
        });
    }

    /**
     * Reads the private fling fields of the header behaviour three superclasses up; if the field
     * names differ, the exceptions are logged and the fling continues.
     */
    private void stopAppbarLayoutFling(AppBarLayout child) {
        try {
            Class<?> headerBehaviorType = getClass().getSuperclass().getSuperclass().getSuperclass();
            Field flingRunnableField = headerBehaviorType.getDeclaredField("flingRunnable");
            Field scroller = headerBehaviorType.getDeclaredField("scroller");
            flingRunnableField.setAccessible(true);
            scroller.setAccessible(true);
            Runnable flingRunnable = (Runnable) flingRunnableField.get(this);
            OverScroller overScroller = (OverScroller) scroller.get(this);
            if (flingRunnable != null) {
                child.removeCallbacks(flingRunnable);
                flingRunnableField.set(this, null);
            }
            if (overScroller != null && !overScroller.isFinished()) {
                overScroller.abortAnimation();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Reset on every event so blocking lasts only while a fling is running.
        shouldBlockNestedScroll = false;
        if (isFlinging) {
            shouldBlockNestedScroll = true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new press halts any ongoing fling so the bar stops under the finger.
            stopAppbarLayoutFling(child);
        }
        // 日利率列表需要焦点时不拦截
        if (DAY_RATE_LIST_NEED_FOCUS) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // A fling pre-scroll marks the gesture; the next intercepted touch then blocks nested
        // scrolling until scrolling stops.
        if (type == TYPE_FLING) {
            isFlinging = true;
        }
        if (!shouldBlockNestedScroll && !DAY_RATE_LIST_NEED_FOCUS) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!shouldBlockNestedScroll) {
            super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Clears both flags so the next gesture scrolls normally.
        isFlinging = false;
        shouldBlockNestedScroll = false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return super.onTouchEvent(parent, child, ev);
    }

    /**
     * Matches ViewCompat.TYPE_NON_TOUCH, the nested scroll type used for flings.
     */
    private static final int TYPE_FLING = 1;
}
