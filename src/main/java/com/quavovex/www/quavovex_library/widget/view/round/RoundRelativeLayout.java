package com.quavovex.www.quavovex_library.widget.view.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {
    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super so the background set from attrs is already there to be rounded.
        RoundCornerHelper.setRoundBackground(this, attrs);
    }
}
