package com.quavovex.www.module_quavovex_account.widget.banner;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Px;

/**
 * Indicator for a paged banner, supplying its own view and layout params and receiving page scroll
 * callbacks.
 */
public interface Indicator {

    void initIndicatorCount(int count, int currentPosition);

    RelativeLayout.LayoutParams getParams();

    View getView();

    void onPageScrolled(int position, float offset, @Px int offsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

}
