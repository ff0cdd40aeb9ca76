package com.quavovex.module.trade.loan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.frank.www.base_library.utils.ui.ScreenUtils;

// 关于点击屏幕出现卡顿，因为 AppBar 的滚动，无法获取到焦点而卡住
public class LoanRecyclerView extends RecyclerView {

    /**
     * Height in px once reCalculateHeight has run; -1 keeps the normal measure spec.
     */
    private float calculateHeight = -1;

    public LoanRecyclerView(@NonNull Context context) {
        super(context);
    }

    public LoanRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoanRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Claims touch focus so the AppBar behaviour stops intercepting and scrolling while
            // this list is used.
            LoanAppBarLayoutBehavior.DAY_RATE_LIST_NEED_FOCUS = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int newHeightSpec;
        // 必要的时候，需要根据数据的大小加高度
        if (calculateHeight > 0) {
            // Forces the computed height exactly, ignoring the parent's spec.
            newHeightSpec = MeasureSpec.makeMeasureSpec((int) calculateHeight, MeasureSpec.EXACTLY);
        } else {
            newHeightSpec = heightSpec;
        }
        super.onMeasure(widthSpec, newHeightSpec);
    }

    // 重新计算高度，需要根据数据去计算的时候调用
    public void reCalculateHeight(int dataSize) {
        // Values in dp: 5 items give 180dp; 10 items give 360dp, capped to 260dp.
        final float oneItem = 36;
        final float maxHeight = 260;
        final float padding = 20;
        // 高度不超过 260dp
        final float dp2Px = ScreenUtils.dp2Px(getContext(), dataSize * oneItem);
        final float dp2Px1 = ScreenUtils.dp2Px(getContext(), maxHeight);
        if (dp2Px < dp2Px1) {
            calculateHeight = dp2Px;
        } else {
            calculateHeight = dp2Px1;
        }
        ViewParent parent = getParent();
        // Zero items leave height 0 and the parent unresized, though onMeasure then falls back to
        // the normal spec.
        if (calculateHeight > 0) {
            float parentHeight = calculateHeight + ScreenUtils.dp2Px(getContext(), padding);
            // The parent must be a RelativeLayout with layout params set; it gets the list height
            // plus 20dp.
            RelativeLayout rsFl = (RelativeLayout) parent;
            rsFl.getLayoutParams().height = (int) parentHeight;
        }

        requestLayout();
        invalidate();
    }

}
