package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quavovex.www.quavovex_library.utils.CurrencyUtils;
import com.frank.www.base_library.view.SuperTextView;

/**
 * Shows an amount converted by CurrencyUtils.
 */
public class CurrencyTextView extends SuperTextView {
    public CurrencyTextView(Context context) {
        this(context,null);
    }

    public CurrencyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrency(String baseCurrencyName, String quoteAmount, String numberPattern){
        // The pattern is set first so that it applies when the converted text is set just after.
        setNumberPattern(numberPattern);
        setSuperText(CurrencyUtils.getRoteMonty(baseCurrencyName,quoteAmount));
    }
}
