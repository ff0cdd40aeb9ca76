package com.quavovex.module.trade.activity.pend.v2;

import android.view.View;

/**
 * Implemented by screens that open a filter popup anchored to a view.
 */
public interface IFilterView {
    void showFilterView(View view);
}
