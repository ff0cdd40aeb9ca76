package com.quavovex.www.quavovex_library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 描述：通过滑动内容布局以达到隐藏或显示头部布局
 */
public class SlideLinearLayout extends LinearLayout {
    private static final String TAG = "SlideLinearLayout";
    /**
     * 动画的最大值
     */
    private static final int DEFAULT_ANIMATOR_MAX_VALUE_STEP = 100;
    /**
     * 动画的最小值
     */
    private static final int DEFAULT_ANIMATOR_MIN_VALUE_STEP = 0;
    /**
     * 动画的持续时长
     */
    private static final int DEFAULT_ANIMATOR_DURATION = 100;
    /**
     * 头部布局的高度（包含额外的高度）
     */
    private int mChildTopHeight;
    /**
     * 头部需要额外的高度
     */
    private int mExtraTopHeight;
    /**
     * 记录滑动的距离用于无惯性滑动时判断已经滑动的距离达到隐藏或显示头部的逻辑
     */
    private int mScrollYDistance;
    /**
     * 手势事件管理器
     */
    private GestureDetector mGestureDetector;
    /**
     * 内容布局的本来高度
     */
    private int mChildContentOriginalityHeight = -1;

    /**
     * 当头部是隐藏状态的时候为true,否则为false
     */
    private boolean mChildTopIsHidden;
    /**
     * 是否开启动画
     */
    private boolean mEnableAnimation = true;

    /**
     * Runs from 99 down to 0 so the first frame already moves; the update listener maps each value
     * to a fraction of mChildTopHeight.
     */
    private final ValueAnimator mShowAnimator = ValueAnimator.ofFloat(DEFAULT_ANIMATOR_MAX_VALUE_STEP - 1, DEFAULT_ANIMATOR_MIN_VALUE_STEP);
    /**
     * Runs from 1 up to 100; with mChildTopHeight 200, value 50 gives a scroll and extra content
     * height of 100 px.
     */
    private final ValueAnimator mHideAnimator = ValueAnimator.ofFloat(DEFAULT_ANIMATOR_MIN_VALUE_STEP + 1, DEFAULT_ANIMATOR_MAX_VALUE_STEP);
    private final ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float current = (float) animation.getAnimatedValue();
            // Value 100 maps to the full header height, so the end state of the hide animator
            // matches the non-animated branch of hideChildTop.
            int currentValue = (int) ((current / DEFAULT_ANIMATOR_MAX_VALUE_STEP) * (float)mChildTopHeight);
            // The content grows by the same amount it scrolls, so the bottom edge of the layout
            // keeps being filled while the header slides off.
            updateChildContentViewHeight(currentValue);
            scrollTo(0, currentValue);
        }
    };
    /**
     * 头部布局
     */
    private View mChildTop;
    /**
     * 可以滑动的内容布局
     */
    private View mChildContent;

    public SlideLinearLayout(Context context) {
        this(context, null);
    }

    public SlideLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 隐藏头部布局，使用动画
     */
    private void hideChildTop() {
        // Resets the accumulated drag so the next toggle needs a full header height of drag in the
        // other direction.
        mScrollYDistance = 0;
        mChildTopIsHidden = true;
        if (mEnableAnimation) {
            // Both animators share one update listener, so the opposite one is cancelled first to
            // keep two from fighting over the scroll position.
            mShowAnimator.cancel();
            mHideAnimator.cancel();
            mHideAnimator.start();
        } else {
            updateChildContentViewHeight(mChildTopHeight);
            scrollTo(0, mChildTopHeight);
        }
    }

    /**
     * 初始化布局的相关操作
     */
    private void initView() {

        // 实例化滑动手势辅助类
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly horizontal flings are ignored so sideways swipes in child views never
                // toggle the header.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                // Positive velocityY means a downward fling, which only shows a hidden header; the
                // state check avoids restarting an animation already done.
                if (velocityY > 0 && mChildTopIsHidden) {
                    showChildTop();
                } else if (velocityY < 0 && !mChildTopIsHidden) {
                    hideChildTop();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up; only drags toward the opposite
                // state are accumulated, so drags in the current direction never cancel progress.
                if ((mChildTopIsHidden && distanceY < 0) || (!mChildTopIsHidden && distanceY > 0)) {
                    mScrollYDistance += distanceY;
                }
                // Toggles once the drag reaches the header height; with mChildTopHeight 0 before
                // the first layout, any qualifying drag toggles immediately.
                if (mScrollYDistance >= mChildTopHeight && !mChildTopIsHidden) {
                    hideChildTop();
                } else if (mScrollYDistance <= -mChildTopHeight && mChildTopIsHidden) {
                    showChildTop();
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });

        // Long press is disabled so holding a finger still does not stop scroll and fling
        // callbacks from being delivered.
        mGestureDetector.setIsLongpressEnabled(false);
        mHideAnimator.setDuration(DEFAULT_ANIMATOR_DURATION);
        mHideAnimator.addUpdateListener(mAnimatorUpdateListener);

        mShowAnimator.setDuration(DEFAULT_ANIMATOR_DURATION);
        mShowAnimator.addUpdateListener(mAnimatorUpdateListener);
    }

    /**
     * 显示头布局，使用动画
     */
    private void showChildTop() {
        mScrollYDistance = 0;
        mChildTopIsHidden = false;
        if (mEnableAnimation) {
            mHideAnimator.cancel();
            mShowAnimator.cancel();
            mShowAnimator.start();
        } else {
            updateChildContentViewHeight(0);
            scrollTo(0, 0);
        }
    }

    /**
     * 更新内容布局的高度
     */
    private void updateChildContentViewHeight(int padding) {
        // The content height is captured once on first use, so later size changes of the content
        // are not picked up.
        if (mChildContentOriginalityHeight < 0) {
            mChildContentOriginalityHeight = mChildContent.getHeight();
        }
        ViewGroup.LayoutParams layoutParams = mChildContent.getLayoutParams();
        layoutParams.height = mChildContentOriginalityHeight + padding;
        mChildContent.setLayoutParams(layoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The detector sees every event before children do, so it observes scrolls even when a
            // child consumes them; its exceptions are swallowed so dispatch still runs.
            mGestureDetector.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the superclass dispatch threw; the event is then reported as not
        // handled.
        return false;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Requires at least two children: index 0 is the header and index 1 the content; they are
        // captured only on the first layout.
        if (mChildTop == null) {
            mChildTop = getChildAt(0);
            mChildContent = getChildAt(1);
        }
        // Recomputed on every layout so a header resize or a new extra height takes effect at the
        // next layout pass.
        mChildTopHeight = mChildTop.getHeight() + mExtraTopHeight;
        super.onLayout(changed, l, t, r, b);
    }

    public void setAnimationDuration(long duration) {
        mHideAnimator.setDuration(duration);
        mShowAnimator.setDuration(duration);
    }

    public void setEnableAnimation(boolean enableAnimation) {
        mEnableAnimation = enableAnimation;
    }

    /**
     * Applies from the next onLayout, since mChildTopHeight is only recomputed there.
     */
    public void setExtraTopHeight(int extraTopHeight) {
        mExtraTopHeight = extraTopHeight;
    }
}
