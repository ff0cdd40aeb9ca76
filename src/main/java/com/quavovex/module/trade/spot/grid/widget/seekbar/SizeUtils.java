package com.quavovex.module.trade.spot.grid.widget.seekbar;

import android.content.Context;

/**
 * Size conversion for the views of this package: dp to pixels at the screen density, rounded to
 * the nearest pixel.
 */
final class SizeUtils {

    private SizeUtils() {
    }

    static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
