package com.quavovex.www.quavovex_library.widget.view.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {
    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        // The background from attrs must already be set when the helper reads it, so this runs
        // after super.
        super(context, attrs);
        RoundCornerHelper.setRoundBackground(this, attrs);
    }
}
