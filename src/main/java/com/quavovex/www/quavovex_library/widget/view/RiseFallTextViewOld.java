package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.quavovex.www.quavovex_library.manager.KResManager;
import com.frank.www.base_library.view.SuperTextView;

/**
 * Colours its text by sign unless orderSide is non-zero.
 */
@Deprecated
public class RiseFallTextViewOld extends SuperTextView {

    /**
     * Nothing in this class changes orderSide, so sign-based colouring stays on.
     */
    private int orderSide = 0;

    public RiseFallTextViewOld(Context context) {
        this(context, null);
    }

    public RiseFallTextViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Applies the colour for any text given in XML.
        changeTextColor(getText().toString());
    }

    private void changeTextColor(String text) {
        if (text.startsWith("-")) {
            setTextColor(KResManager.INSTANCE.getTcFallColor());
        } else {
            setTextColor(KResManager.INSTANCE.getTcRiseColor());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (orderSide == 0) {
            changeTextColor(editable.toString());
        }
    }

    @Override
    public void setSuperText(String text) {
        super.setSuperText(text);
        if (orderSide == 0) {
            changeTextColor(text);
        }
    }

    /**
     * Sides 1 and 2 force a colour after the text is set. Any other side keeps whatever colour the
     * text was last given.
     */
    public void setSuperText(String text, int side){
        super.setSuperText(text);
        if (side == 1) {
            setTextColor(KResManager.INSTANCE.getTcRiseColor());
        } else if (side == 2) {
            setTextColor(KResManager.INSTANCE.getTcFallColor());
        }
    }
}
