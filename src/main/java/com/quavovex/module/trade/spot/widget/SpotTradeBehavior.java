package com.quavovex.module.trade.spot.widget;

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
 * AppBarLayout behavior that stops a running fling on touch and can block nested scrolling while a
 * flag is set.
 */
public class SpotTradeBehavior extends AppBarLayout.Behavior{

    private boolean isFlinging;//标志是否处于Fling状态
    private boolean shouldBlockNestedScroll;//标志是否阻断NestedScroll事件
    private static final int TYPE_FLING = 1;
    private static final String TAG = "CustomAppbarLayoutBehavior";

    public SpotTradeBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always allows dragging the AppBarLayout itself, whatever its scrolling content is.
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    private void stopAppbarLayoutFling(AppBarLayout appBarLayout) {
        try {
            // HeaderBehavior
            Class<?> superclass = getClass().getSuperclass().getSuperclass().getSuperclass();
            // The field names must match the library's private fields; if they do not, the
            // exception is logged and the fling simply keeps running.
            Field field_flingRunnable = superclass.getDeclaredField("flingRunnable");
            Field field_scroller = superclass.getDeclaredField("scroller");

            field_flingRunnable.setAccessible(true);
            field_scroller.setAccessible(true);

            Runnable flingRunnable = (Runnable) field_flingRunnable.get(this);
            OverScroller scroller = (OverScroller) field_scroller.get(this);
            // Removing the posted runnable and clearing the field stops further fling frames.
            if (flingRunnable != null) {
                appBarLayout.removeCallbacks(flingRunnable);
                field_flingRunnable.set(this, null);
            }
            // Aborting the scroller as well keeps a pending frame from moving the layout on.
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean isShouldBlockNestedScroll() {
        return shouldBlockNestedScroll;
    }

    public void setShouldBlockNestedScroll(boolean shouldBlockNestedScroll) {
        this.shouldBlockNestedScroll = shouldBlockNestedScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        //重置标志位
        shouldBlockNestedScroll = false;
        // Stopping on ACTION_DOWN lets a finger catch a moving app bar instead of it sliding on.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            //如果已经在Fling，则停止
            stopAppbarLayoutFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        // Type 1 is the non-touch nested scroll type used during a fling.
        if (type == TYPE_FLING) {
            //表明现在处于Fling状态中
            isFlinging = true;
        }
        // When blocked, nothing is consumed here, so the scrolling child keeps the whole offset.
        if (!shouldBlockNestedScroll) {
            //如果不需要阻断滚动事件，则正常分发
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        if (!shouldBlockNestedScroll) {
            //如果不需要阻断滚动事件，则正常分发
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes,
                                       int type) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                   View target, int type) {
        // Flags are reset after the superclass has handled the stop.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        //停止嵌套滚动回调，表示该次Fling结束，重置标志位
        this.isFlinging = false;
        this.shouldBlockNestedScroll = false;
    }


}
