// Stand-in for XPopup (com.lxj:xpopup, not on Maven Central): a full-width popup at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int defaultWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
