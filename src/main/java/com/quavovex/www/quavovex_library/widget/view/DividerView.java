package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.quavovex.www.quavovex_library.R;

/**
 * Thin line whose size along one axis is dividerSize.
 */
public class DividerView extends View {
    private int orientation;
    private int dividerSize;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DividerView);
        // Orientation 0 matches LinearLayout.HORIZONTAL, so a horizontal line is the default.
        orientation = typedArray.getInt(R.styleable.DividerView_android_orientation, 0);
        typedArray.recycle();

        dividerSize = getResources().getDimensionPixelSize(R.dimen.line_space_0_5sp);
    }

    /**
     * A wrap_content width or height becomes match_parent along the line and dividerSize across
     * it, depending on orientation. Explicit sizes are kept.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        if (orientation == LinearLayout.HORIZONTAL) {
            layoutParams.width = width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.MATCH_PARENT : width;
            layoutParams.height = height == ViewGroup.LayoutParams.WRAP_CONTENT ? dividerSize : height;
        } else {
            layoutParams.width = width == ViewGroup.LayoutParams.WRAP_CONTENT ? dividerSize : width;
            layoutParams.height = height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.MATCH_PARENT : height;
        }

        // The divider colour is only a fallback and never replaces a background set in XML.
        if (getBackground() == null) {
            setBackground(getResources().getDrawable(R.color.bg_division));
        }

        // Layout params were changed in place, so a new layout pass is needed.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both axes request dividerSize, and the parent's exact or at-most specs can override that
        // request.
        setMeasuredDimension(
                View.resolveSize(dividerSize, widthMeasureSpec),
                View.resolveSize(dividerSize, heightMeasureSpec));
    }
}
