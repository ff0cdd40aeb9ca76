package com.quavovex.module.trade.contract.widget.popwindow.basepopup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the trade pops that build their content in {@link BasePopup#onCreateContentView()}: the content is
 * created while the pop is constructed, on top of the BasePopup library's window.
 */
public abstract class BasePopupWindow extends razerdp.basepopup.BasePopupWindow implements BasePopup {

    public BasePopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /** Shows the pop along the bottom of the anchor's window. */
    public void showBottom(View anchor) {
        setPopupGravity(Gravity.BOTTOM);
        showPopupWindow();
    }

    public void setSoftInputMode(int mode) {
        PopupWindow window = getPopupWindow();
        if (window != null) {
            window.setSoftInputMode(mode);
        }
    }
}
