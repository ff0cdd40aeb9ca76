package com.quavovex.www.quavovex_library.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * Setup contract for a popup: build with layout and size, then style it, and dim the screen as
 * needed.
 */
public interface IPopupWindow {
    void builderPopupWindow(@LayoutRes int layoutRes,int width,int height);
    void setAnimation(@StyleRes int style);
    void setBackground(Drawable drawable);
    void screenDark();

    void dismmis();

    void initView();

    void initDatas();
}
