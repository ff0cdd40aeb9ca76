package com.quavovex.www.quavovex_library.utils.color;

import android.content.Context;
import android.content.res.Resources;

import com.quavovex.www.quavovex_library.R;

/**
 * 常用的颜色
 */
public class QuavovexColor {

    public static int theme;

    public static int bg_primary;

    public static int bg_e_tertiary;

    /**
     * 次级文字灰色
     */
    public static int tc_tertiary;

    /**
     * 分隔线
     */
    public static int separator;

    /**
     * Fields stay 0 until this runs; call it once with any context before reading them, and again
     * if the color resources can change.
     */
    public static void init(Context context) {
        Resources res = context.getResources();
        theme = res.getColor(R.color.theme);
        tc_tertiary = res.getColor(R.color.tc_tertiary);
        separator = res.getColor(R.color.separator);
        bg_primary = res.getColor(R.color.bg_primary);
        bg_e_tertiary = res.getColor(R.color.bg_e_tertiary);
    }
}
