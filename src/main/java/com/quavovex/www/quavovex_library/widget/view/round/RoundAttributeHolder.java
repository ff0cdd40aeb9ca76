package com.quavovex.www.quavovex_library.widget.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.quavovex.www.quavovex_library.R;

/**
 * Reads the corner radii of a view from the RoundFrameLayout attribute set; any attribute left
 * unset gives 0 pixels.
 */
public class RoundAttributeHolder {

    public int radius, radiusTopLeft, radiusTopRight, radiusBottomLeft, radiusBottomRight;

    public RoundAttributeHolder(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
        radius = array.getDimensionPixelSize(R.styleable.RoundFrameLayout_radius, 0);
        radiusTopLeft = array.getDimensionPixelSize(R.styleable.RoundFrameLayout_radiusTopLeft, 0);
        radiusTopRight = array.getDimensionPixelSize(R.styleable.RoundFrameLayout_radiusTopRight, 0);
        radiusBottomLeft = array.getDimensionPixelSize(R.styleable.RoundFrameLayout_radiusBottomLeft, 0);
        radiusBottomRight = array.getDimensionPixelSize(R.styleable.RoundFrameLayout_radiusBottomRight, 0);
        // The TypedArray must be recycled once read and must not be used afterwards.
        array.recycle();
    }
}
