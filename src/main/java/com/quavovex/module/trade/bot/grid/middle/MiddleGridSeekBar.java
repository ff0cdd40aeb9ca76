package com.quavovex.module.trade.bot.grid.middle;

import android.content.Context;
import android.util.AttributeSet;

import com.quavovex.www.quavovex_library.view.seekbar.IndicatorSeekBar;

public class MiddleGridSeekBar extends IndicatorSeekBar {
    public MiddleGridSeekBar(Context context) {
        this(context, null);
    }

    public MiddleGridSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getProgressString(float progress) {
        // Appends a percent sign to the base label, e.g. "25" becomes "25%".
        return super.getProgressString(progress) + "%";
    }
}
