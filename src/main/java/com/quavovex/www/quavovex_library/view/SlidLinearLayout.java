/*
 * A vertical container whose first child acts as a header, which a drag collapses by scrolling the
 * whole layout between 0 and the header's height. dispatchTouchEvent turns each move into a scroll
 * change, clamped to that range. At the same time it grows the second child by the current scroll
 * offset, so the content fills the space the header gives up. The two children are captured on
 * first layout, so at least two children must exist before a drag. Every event still goes on to
 * the children, and scroll changes are passed to an optional listener.
 */
package com.quavovex.www.quavovex_library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavovex.www.quavovex_library.callback.CommtopListener;

/**
 * 顶部Header可以滑动的容器布局
 */
public class SlidLinearLayout extends LinearLayout {
    private static final String TAG = "SlidLinearLayout";
    private int lastY;
    private int lastX;
    private CommtopListener mCommtopListener;
    /**
     * -1 means not captured yet. It is captured on the first height update, before any growth, so
     * it holds the unstretched content height.
     */
    private int mChildContentOriginalityHeight = -1;
    private View mChildTop;
    private View mChildContent;
    private boolean isHorizontal = false;

    private boolean canDown() {//判定是否可下滑
        return getScrollY() > 0;
    }

    private boolean canUp() {//判定是否可上滑
        // True while the scroll offset is below the header height, meaning the header is not fully
        // hidden.
        return getScrollY() - mChildTop.getHeight() < 0;
    }

    private void translationChild(float y) {//平移子控件
        mChildTop.setTranslationY(y);
        mChildContent.setTranslationY(y);
    }

    /**
     * extraHeight is always the new scroll offset, so the content height equals original height
     * plus scroll. For example, a scroll of 120 makes the content 120 px taller.
     */
    private void updateChildContentViewHeight(int extraHeight) {//移动时更改子内容视图高度防止滑动不同步
        if (mChildContentOriginalityHeight < 0) {
            mChildContentOriginalityHeight = mChildContent.getHeight();
        }
        ViewGroup.LayoutParams mLayoutParams = mChildContent.getLayoutParams();
        mLayoutParams.height = mChildContentOriginalityHeight + extraHeight;
        mChildContent.setLayoutParams(mLayoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are truncated to ints, so sub-pixel movement between events is lost.
        int y = (int) ev.getY();
        int x = (int) ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastY = y;
                lastX = x;
                // The horizontal lock is reset on each new touch-down, so it lasts for a single
                // gesture only.
                isHorizontal = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (isHorizontal) {
                    return super.dispatchTouchEvent(ev);
                }

                int dy = y - lastY;
                int dx = x - lastX;

                // For example, dx 31 with dy 10 counts as horizontal because 31 > 30. Once locked,
                // later moves in the gesture skip vertical handling.
                if (Math.abs(dx) > Math.abs(dy) * 3) { //若水平方向滑动多于纵向3倍
                    isHorizontal = true;
                    return super.dispatchTouchEvent(ev);
                }

                if (dy > 0 && canDown()) {//当往下滑且可下滑时
                    // A finger moving down (dy > 0) lowers the offset. For example, scrollY 50
                    // with dy 80 gives -30, which is clamped to 0.
                    int expectTopScroller = getScrollY() - dy;
                    if (expectTopScroller < 0) {
                        updateChildContentViewHeight(0);
                        scrollTo(0, 0);
                    } else {
                        updateChildContentViewHeight(expectTopScroller);
                        scrollTo(0, expectTopScroller);
                    }
                }

                if (dy < 0 && canUp()) {//当往上滑且可上滑时
                    int topHeight = mChildTop.getHeight();
                    // dy is negative here, so subtracting it raises the offset. For example,
                    // header 200, scrollY 180 and dy -40 give 220, which is clamped to 200.
                    int expectScroller = getScrollY() - dy;
                    if (expectScroller > topHeight) {
                        updateChildContentViewHeight(topHeight);
                        scrollTo(0, topHeight);
                    } else {
                        updateChildContentViewHeight(expectScroller);
                        scrollTo(0, expectScroller);
                    }
                }

                // The last point is updated on every vertical move, even without scrolling, so
                // each delta covers one event, not the whole gesture.
                lastX = x;
                lastY = y;
                break;
            }
        }
        // Events are never consumed here, so the children also get the moves that scrolled the
        // layout.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The children are fetched only once. Children added or reordered later are not picked up.
        if (mChildTop == null) {
            mChildTop = getChildAt(0);
            mChildContent = getChildAt(1);
        }
        super.onLayout(changed, l, t, r, b);
    }

    public SlidLinearLayout(Context context) {
        super(context);
    }

    public SlidLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional. Without one, scroll changes are only handled by the base
        // class.
        if (mCommtopListener != null)
            mCommtopListener.onScrollChange(this, l, t, oldl, oldt);
    }

    public void setCommScrollChangedListener(CommtopListener scrollChangedListener) {
        mCommtopListener = scrollChangedListener;
    }

}
