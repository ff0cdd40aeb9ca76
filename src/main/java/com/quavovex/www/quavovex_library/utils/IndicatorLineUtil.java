package com.quavovex.www.quavovex_library.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Narrows the tabs of a TabLayout by side margins (in dp), so its indicator line is shorter.
 */
public class IndicatorLineUtil {

    public static void setIndicatorCalculer(TabLayout tabLayout, int leftDip, int rightDip) {
        if (tabLayout == null || tabLayout.getChildCount() == 0) return;
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof ViewGroup)) return;
        int left = dp(tabLayout, leftDip);
        int right = dp(tabLayout, rightDip);
        ViewGroup tabs = (ViewGroup) strip;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.leftMargin = left;
            lp.rightMargin = right;
            tab.setLayoutParams(lp);
            tab.invalidate();
        }
    }

    private static int dp(View view, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                view.getResources().getDisplayMetrics());
    }
}
