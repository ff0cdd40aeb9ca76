package com.frank.www.base_library.utils.ui;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp to pixels with the system display density, for code that has no Context at hand.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }
}
