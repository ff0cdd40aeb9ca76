package com.quavovex.www.quavovex_library.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.wdiget.AppCompatEffectTextView;

import com.quavovex.www.quavovex_library.R;
import com.quavovex.www.quavovex_library.manager.KResManager;

/**
 * Text view that labels an order side and picks its background from the side code.
 */
public class BuySellTextView extends AppCompatEffectTextView {
    public BuySellTextView(Context context) {
        super(context);
    }

    /**
     * Sides 1 and 4 and any unknown code get the rise background; 2 and 3 get the fall background.
     */
    private int getOrderSideColor(int orderSide) {
        if (orderSide == 1) {
            return KResManager.INSTANCE.getRiseResRadius2();
        } else if (orderSide == 2) {
            return KResManager.INSTANCE.getFallResRadius2();
        } else if (orderSide == 3) {
            return KResManager.INSTANCE.getFallResRadius2();
        } else if (orderSide == 4) {
            return KResManager.INSTANCE.getRiseResRadius2();
        } else {
            return KResManager.INSTANCE.getRiseResRadius2();
        }
    }

    /**
     * Only sides 1 and 2 have their own label; every other code, 3 and 4 included, shows the none
     * string.
     */
    private int getOrderSideText(int orderSide) {
        if (orderSide == 1) {
            return R.string.contract_type_in;
        } else if (orderSide == 2) {
            return R.string.contract_type_out;
        } else {
            return R.string.none_na;
        }
    }

    public void setOrderSide(int orderSide){
        setText(getOrderSideText(orderSide));
        setBackgroundResource(getOrderSideColor(orderSide));
    }

    public BuySellTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Padding and text size are set only in this constructor, so a view built from code alone
        // gets neither.
        int paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.space_2dp);
        int paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.space_3dp);
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.space_3dp);

        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // This setTextSize overload takes scaled units, so a pixel count read from a dimen is read
        // as sp here.
        setTextSize(textSize);
    }
}
