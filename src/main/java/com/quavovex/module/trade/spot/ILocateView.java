package com.quavovex.module.trade.spot;

import android.view.View;

/**
 * Implemented by views that can scroll or move to show a given tracked view.
 */
public interface ILocateView {
    public void locateView(View trackView);
}
