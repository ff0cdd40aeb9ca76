package com.quavovex.www.quavovex_library.widget.view.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so no default LinearLayout style attribute applies.
        super(context, attrs, 0);
        RoundCornerHelper.setRoundBackground(this, attrs);
    }
}
