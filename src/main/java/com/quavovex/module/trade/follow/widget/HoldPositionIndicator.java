package com.quavovex.module.trade.follow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavovex.module.trade.R;

/**
 * 交易对指示标志
 */
public class HoldPositionIndicator extends LinearLayout {

    public HoldPositionIndicator(Context context) {
        super(context);
    }

    public HoldPositionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The index is taken modulo the child count, so positions past the end wrap around; with no
     * children this divides by zero.
     */
    public void onIndicatorSelect(int index) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View indicator = getChildAt(i);
            indicator.setEnabled(i == index % count);
            indicator.requestLayout();
        }
    }

    /**
     * Replaces all dots; the first starts selected to match page zero.
     */
    public void setIndicatorCount(int indicatorCount) {
        removeAllViews();
        Context context = getContext();
        for (int i = 0 ; i < indicatorCount; i++){
            ImageView imageView = new ImageView(context);
            imageView.setEnabled(i == 0);
            imageView.setImageResource(R.drawable.selector_indicator_current_position);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every dot, the last too, gets a right margin of the 6dp dimension.
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.space_6dp);
            imageView.setLayoutParams(params);
            addView(imageView);
        }
    }
}
