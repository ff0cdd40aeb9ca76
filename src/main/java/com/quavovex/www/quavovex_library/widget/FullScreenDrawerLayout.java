package com.quavovex.www.quavovex_library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout whose drawers take the whole width of the screen.
 */
public class FullScreenDrawerLayout extends DrawerLayout {

    public FullScreenDrawerLayout(Context context) {
        super(context);
    }

    public FullScreenDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = GravityCompat.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
                    getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (child.getVisibility() != GONE && gravity != 0) {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    /** The listener of {@link DrawerLayout}, reachable under this class's name. */
    public abstract static class SimpleDrawerListener extends DrawerLayout.SimpleDrawerListener {
    }
}
