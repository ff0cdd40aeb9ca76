package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可监听滚动开始与结束、可控制是否拦截触摸事件的ScrollView
 */
public class CanStopScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public boolean isIntercept;

    //检查滚动结束的间隔，默认0.1秒
    private long delayMillis = 100;

    //最后次滚动时间
    private long lastScrollUpdate = -1;

    /**
     * 检查滚动是否结束，超过0.1秒未滚动则回调滚动结束
     */
    private Runnable scrollerTask = new Runnable() {
        // Runs again every delayMillis until 100 ms have passed with no new scroll event, then
        // reports the end once. Example: a scroll last seen at t = 1000 ends at the first check
        // after t = 1100.
        public void run() {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastScrollUpdate > 100) {
                // Resetting to -1 lets the next scroll start a new cycle and fire onScroll again.
                lastScrollUpdate = -1;
                if (CanStopScrollView.this.onScrollListener != null) {
                    CanStopScrollView.this.onScrollListener.onScrollEnd();
                }
            } else {
                postDelayed(this, delayMillis);
            }
        }
    };

    public CanStopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanStopScrollView(Context context) {
        super(context);
    }

    public OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public CanStopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {

        // Returning 0 stops the view from scrolling on its own to bring a focused child into view.
        return 0;
    }

    /**
     * 拦截触摸监听事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When interception is off this always returns false, so children keep every touch and
        // this view does not start a drag from them.
        return isIntercept ? super.onInterceptTouchEvent(ev) : isIntercept;
    }

    /**
     * 在滚动一次开始定时器
     */
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        // Only the first change in a scroll cycle starts the check task, so a single task is
        // pending at a time.
        if (lastScrollUpdate == -1) {
            if (onScrollListener != null) {
                onScrollListener.onScroll();
            }
            this.postDelayed(scrollerTask, delayMillis);
        }
        lastScrollUpdate = System.currentTimeMillis();
    }

    public boolean isIntercept() {
        return isIntercept;
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 滚动开始与滚动结束回调
     */
    public interface OnScrollListener {
        void onScroll();

        void onScrollEnd();
    }
}
