package com.quavovex.module.trade.contract.open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.quavovex.module.trade.R;
import com.frank.www.base_library.utils.ui.ScreenUtils;

/**
 * Radio button for one exam answer, given the check-state drawable, secondary text colour and 14sp
 * text.
 */
public class FutureExamRadioButton extends AppCompatRadioButton {
    public FutureExamRadioButton(Context context) {
        this(context, null);
    }

    public FutureExamRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int buttonMargin = ScreenUtils.dp2px(context, 3);
        int left = ScreenUtils.dp2px(context, 8);
        int bottom = ScreenUtils.dp2px(context, 12);
        setButtonDrawable(R.drawable.selector_check_state);
        setTextColor(ContextCompat.getColor(context, R.color.tc_secondary));
        // Padding is 8dp on the left, between the drawable and the text, and 12dp below to space
        // the answers apart.
        setPadding(left, 0, 0, bottom);
        // Keeps the first text line level with the top of the button drawable when an answer
        // wraps.
        setGravity(Gravity.TOP);
        setTextSize(14);
    }
}
