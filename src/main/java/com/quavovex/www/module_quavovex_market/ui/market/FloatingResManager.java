package com.quavovex.www.module_quavovex_market.ui.market;

import com.quavovex.www.quavovex_library.db.FloatingCoinManager;
import com.quavovex.www.quavovex_library.manager.KResManager;
import com.quavovex.www.module_quavovex_market.R;

/**
 * Picks drawables and text colors to match the floating window's light or dark background setting.
 */
public class FloatingResManager {

    public static int getQuavovexBrandResId() {
        if (FloatingCoinManager.getLightBackground()) {
            return R.drawable.ic_quavovex_brand_light;
        } else {
            return R.drawable.ic_quavovex_brand_dark;
        }
    }

    public static int getNextResId() {
        if (FloatingCoinManager.getLightBackground()) {
            return R.drawable.ic_arrow_right_triangle;
        } else {
            return R.drawable.ic_arrow_right_triangle_dark;
        }
    }

    public static int getPreviousResId() {
        if (FloatingCoinManager.getLightBackground()) {
            return R.drawable.ic_arrow_left_triangle;
        } else {
            return R.drawable.ic_arrow_left_triangle_dark;
        }
    }

    public static int getTextColor() {
        if (FloatingCoinManager.getLightBackground()) {
            return 0xff000000;
        } else {
            return 0xffffffff;
        }
    }

    public static int getTextColor(String percent) {
        // Only a leading minus sign counts as falling. Zero, unsigned and "+" values all use the
        // rise color.
        if (percent.startsWith("-")) {
            return KResManager.INSTANCE.getTcFallColor();
        } else {
            return KResManager.INSTANCE.getTcRiseColor();
        }
    }

    public static int getTextColor(int colorStatus) {
        // Status 0 is neutral and uses the plain background-matched text color. Status 1 means
        // rise, and any other value means fall.
        if (colorStatus == 0) {
            return getTextColor();
        } else if (colorStatus == 1) {
            return KResManager.INSTANCE.getTcRiseColor();
        } else {
            return KResManager.INSTANCE.getTcFallColor();
        }
    }
}
