package com.quavovex.www.quavovex_library.utils;

/**
 * Callback that receives a boolean show flag from updateStatus.
 */
public interface OnScrollObserver {

    void updateStatus(boolean show);
}
