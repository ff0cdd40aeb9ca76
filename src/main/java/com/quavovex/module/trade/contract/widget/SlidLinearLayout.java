/*
 * Lets a vertical drag collapse or expand a top child by scrolling this layout itself, between 0
 * and the top child's height. dispatchTouchEvent reads each vertical move, clamps the new scroll
 * offset, and grows the content child by that same offset so that it still fills the space. It
 * then passes the event on to the children. A drag that is clearly horizontal is left alone until
 * the next ACTION_DOWN. onLayout must have run first, because it caches the two children. Each
 * scroll change is reported to an optional listener.
 */
package com.quavovex.module.trade.contract.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavovex.www.quavovex_library.callback.CommtopListener;

public class SlidLinearLayout extends LinearLayout {
    private static final String TAG = "SlidLinearLayout";
    //子View的区域,此处是顶部View
    private View mChildTop;
    //子View的区域,此处是底部List列表
    private View mChildContent;
    //先前的坐标Y ,本次与先前的差值进行上滑还是下拉的判断
    private int lastX, lastY;
    //原始我们底部内容View的高度,目的: 为了当上啦过程中超过屏幕后,要剪掉部分。此后不能在修改其值,因为实际可能被剪掉过
    private int mChildContentOriginalityHeight = -1;
    private boolean isHorizontal = false;//是否为水平移动，水平移动不要做
    private CommtopListener mCommtopListener;

    public SlidLinearLayout(Context context) {
        super(context);
    }

    public SlidLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否能够向下滑动
     */
    private boolean canDown() {
        // A finger-down drag is applied only while part of the top child is scrolled out of view.
        return getScrollY() > 0;
    }

    /**
     * 是否能够向上滑动
     */
    private boolean canUp() {
        // A finger-up drag is applied only while the scroll offset is below the top child's
        // height.
        return getScrollY() - mChildTop.getHeight() < 0;
    }

    /**
     * 平移所有子类
     */
    private void translationChild(float translationY) {
        mChildTop.setTranslationY(translationY);
        mChildContent.setTranslationY(translationY);
    }

    /**
     * 动态更新 底部内容View的高度
     */
    private void updateChildContentViewHeight(int Y) {
        // The -1 sentinel means the content height is read only once, before any resize. Every
        // later height is the original height plus the offset, never a sum on top of an earlier
        // resize.
        if (mChildContentOriginalityHeight < 0) {
            mChildContentOriginalityHeight = mChildContent.getHeight();
        }
        ViewGroup.LayoutParams lps = mChildContent.getLayoutParams();
        // For example, with an original height of 800 and Y = 200, the content becomes 1000 tall,
        // which makes up for the 200 pixels scrolled off the top.
        lps.height = mChildContentOriginalityHeight + Y;
        mChildContent.setLayoutParams(lps);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                isHorizontal=false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontal) {//如果是水平移动，直接传递水平移动事件
                    return super.dispatchTouchEvent(ev);
                }
                int dx = x - lastX;
                int dy = y - lastY;
                // Horizontal needs more than three times the vertical distance. With dx = 40 and
                // dy = 10, 40 > 30, so the rest of this gesture is treated as horizontal.
                if (Math.abs(dx) > Math.abs(dy) * 3) {//水平移动，直接返回
                    isHorizontal = true;
                    return super.dispatchTouchEvent(ev);
                }
                //判断是向下手势 还是向上手势
                if (dy > 0 && canDown()) {
                    // Moving the finger down gives a positive dy, which lowers the offset. With
                    // scrollY 50 and dy 80, newY is -30 and is clamped to 0.
                    int newY = getScrollY() - dy;
                    //已经到顶部了 Y轴只能为0 , 如果超过了那就==0 ，不能为负数
                    if (newY < 0) {
                        //更新底部内容部分的高度（不进行更新该变量会被剪掉对应高度）
                        updateChildContentViewHeight(0);
                        scrollTo(0, 0);
                    } else {
                        //更新底部内容部分的高度（不进行更新该变量会被剪掉对应高度）
                        updateChildContentViewHeight(newY);
                        scrollTo(0, newY);
                    }
                }
                if (dy < 0 && canUp()) {
                    int topHeight = mChildTop.getHeight();
                    // With topHeight 300, scrollY 280 and dy -40, newY is 320. That is above 300,
                    // so it is clamped to 300.
                    int newY = getScrollY() - dy;//向上滑动 因为滑动手指为负数，所以高度需要叠加 ，跟向下相反
                    //现在的Y值已经超出了顶部内容部分的高度了，所以getScrollY()只能=内容部分高度topHeight
                    if (newY > topHeight) {
                        //更新底部内容部分的高度（不进行更新该变量会被剪掉对应高度）
                        updateChildContentViewHeight(topHeight);
                        scrollTo(0, topHeight);
                    } else {
                        //更新底部内容部分的高度（不进行更新该变量会被剪掉对应高度）
                        updateChildContentViewHeight(newY);
                        scrollTo(0, newY);
                    }
                }
                // Resetting the reference point on each move makes dx and dy step sizes, not
                // distances from the start of the touch.
                lastX = x;
                lastY = y;
                break;
        }
        // The event always reaches the children as well, so they get the drag even while this
        // layout is scrolling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The children are cached on the first layout only. This requires a top child at index 0
        // and a content child at index 1.
        if (mChildTop == null) {
            //默认需要两个子类,第一个是顶部内容,第二个是ListView内容
            mChildTop = getChildAt(0);
            mChildContent = getChildAt(1);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Forwards each scroll change with its new and old offsets, for example so other views can
        // follow the collapse.
        if (mCommtopListener != null)
            mCommtopListener.onScrollChange(this, l, t, oldl, oldt);
    }


    public void setCommScrollChangedListener(CommtopListener commtopListener) {
        mCommtopListener = commtopListener;
    }

}
