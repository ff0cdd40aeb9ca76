package com.quavovex.module.fund.widget.behavior;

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
 * AppBarLayout behavior that is always draggable and stops a running fling when a new touch starts.
 */
public class FundPieBehavior extends AppBarLayout.Behavior {
    private static final String TAG = "CustomAppbarLayoutBehavior";

    /**
     * Value of the nested-scroll type argument that onNestedPreScroll treats as a fling; anything
     * else counts as a touch scroll.
     */
    private static final int TYPE_FLING = 1;

    private boolean isFlinging;
    private boolean shouldBlockNestedScroll;


    public FundPieBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Returning true from canDrag lets the bar be dragged directly even when the scrolling
        // content would otherwise forbid it.
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }


    /**
     * 停止{@link AppBarLayout}快速滑动
     */
    private void stopAppbarLayoutFling(AppBarLayout appBarLayout) {
        try {
            // Walks three levels up from this class to reach the class that declares the private
            // "flingRunnable" and "scroller" fields; a subclass of this behavior adds a level and
            // makes the lookup throw NoSuchFieldException.
            Class<?> superClass = getClass().getSuperclass().getSuperclass().getSuperclass();
            Field mFlingRunnableField = superClass.getDeclaredField("flingRunnable");
            Field mScrollerField = superClass.getDeclaredField("scroller");
            mFlingRunnableField.setAccessible(true);
            mScrollerField.setAccessible(true);

            Runnable mFlingRunnable = (Runnable) mFlingRunnableField.get(this);
            OverScroller mScroller = (OverScroller) mScrollerField.get(this);
            // Removing the posted runnable stops the next frame; nulling the field keeps the
            // superclass from treating the old fling as still active.
            if (mFlingRunnable != null) {
                appBarLayout.removeCallbacks(mFlingRunnable);
                mFlingRunnableField.set(this, null);
            }
            if (mScroller != null && !mScroller.isFinished()) {
                mScroller.abortAnimation();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Every touch event resets the block flag, so nested scrolling is only blocked between
        // here and the next event or scroll stop.
        shouldBlockNestedScroll = false;
        // A new finger down halts any running fling before the superclass decides whether to
        // intercept, so the bar stops under the finger.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAppbarLayoutFling(child);
        }
        boolean result = super.onInterceptTouchEvent(parent, child, ev);
        return result;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == TYPE_FLING) {
            isFlinging = true;
        }

        // When blocked, nothing is added to consumed and the target keeps the whole delta.
        if (!shouldBlockNestedScroll) {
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
        // Both flags are cleared once any nested scroll ends, whatever its type.
        isFlinging = false;
        shouldBlockNestedScroll = false;
    }
}
