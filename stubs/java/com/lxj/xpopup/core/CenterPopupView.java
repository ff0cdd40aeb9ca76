// Stand-in for XPopup (com.lxj:xpopup, not on Maven Central): a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int gravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int defaultWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
