package com.frank.www.base_library.utils.ui;

import android.graphics.Rect;
import android.view.View;

/**
 * Whether a view is on screen now.
 */
public class DisplayUtils {

    /**
     * True when the view is attached, shown (itself and its parents) and at least partly inside the
     * visible window area.
     */
    public static boolean isUserVisible(View view) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return false;
        }
        return view.getGlobalVisibleRect(new Rect());
    }
}
