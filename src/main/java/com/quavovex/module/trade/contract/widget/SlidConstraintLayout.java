/*
 * A ConstraintLayout that scrolls its own content vertically as the finger drags, between offset 0
 * and the height of its first child, while gestures that start out mostly horizontal pass to the
 * children untouched. onLayout caches the first two children once. dispatchTouchEvent keeps the
 * last touch point and a per-gesture horizontal flag, reset on each ACTION_DOWN, and still
 * forwards every event to the children. Each scroll change is reported to the listener set through
 * setCommScrollChangedListener.
 */
package com.quavovex.module.trade.contract.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavovex.www.quavovex_library.callback.CommtopListener;

public class SlidConstraintLayout extends ConstraintLayout {
    private static final String TAG = "SlidConstraintLayout";
    private View mChildTop;
    private View mChildContent;
    private int lastX;
    private int lastY;
    private boolean isHorizontal = false;
    private CommtopListener mCommtopListener;

    public SlidConstraintLayout(Context context) {
        super(context);
    }

    public SlidConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True while scrolled away from the top, so a downward drag still has offset to give back.
     */
    private boolean canDown() {
        int scrollY = getScrollY();
        if (scrollY > 0) {
            return true;
        }
        return false;
    }

    /**
     * True while the scroll offset is below the first child's height, that is, the first child is
     * not yet fully scrolled away.
     */
    private boolean canUp() {
        int height = mChildTop.getHeight();
        int scrollY = getScrollY();
        int mv = scrollY - height;
        if (mv < 0) {
            return true;
        }
        return false;
    }

    private void translationChild(float value) {
        mChildTop.setTranslationY(value);
        mChildContent.setTranslationY(value);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal it stays so until the next ACTION_DOWN, and
                // no vertical scrolling happens for it.
                if (isHorizontal) {
                    return super.dispatchTouchEvent(event);
                }
                int mx = x - lastX;
                int my = y - lastY;
                //斜率比例得先放大，不然没法比较
                if (Math.abs(mx) > Math.abs(my) * 3) {
                    // For example, dx 10 and dy 3 gives 10 > 9, so the gesture is horizontal,
                    // while dx 10 and dy 4 stays vertical.
                    isHorizontal = true;
                    return super.dispatchTouchEvent(event);
                }
                // A finger moving down lowers the offset, clamped at 0; with scrollY 20 and my 30
                // the result is -10, so it scrolls to 0.
                if (my > 0 && canDown()) {
                    int scrollY = getScrollY() - my;
                    if (scrollY < 0) {
                        scrollTo(0, 0);
                    } else {
                        scrollTo(0, scrollY);
                    }
                }

                // A finger moving up raises the offset, capped at the first child's height; with
                // height 200, scrollY 190 and my -30 the result is 220, so it scrolls to 200.
                if (my < 0 && canUp()) {
                    int height = mChildTop.getHeight();
                    int scrollY = getScrollY() - my;
                    if (scrollY > height) {
                        scrollTo(0, height);
                    } else {
                        scrollTo(0, scrollY);
                    }
                }
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                isHorizontal = false;
                break;
        }
        // The event reaches the children even after this layout has scrolled.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are looked up only on the first layout, by position, so the first child must be
        // the collapsible header and the second the content.
        if (mChildTop == null) {
            mChildTop = getChildAt(0);
            mChildContent = getChildAt(1);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCommtopListener != null) {
            mCommtopListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setCommScrollChangedListener(CommtopListener commScrollChangedListener) {
        mCommtopListener = commScrollChangedListener;
    }
}
