package com.quavovex.module.trade.contract.widget.popwindow.basepopup;

import android.view.View;

/**
 * 弹出窗口的根布局
 */

public interface BasePopup {

    /**
     * Returns the root view of the popup content.
     */
    View onCreateContentView();

}
