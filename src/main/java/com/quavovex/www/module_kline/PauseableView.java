package com.quavovex.www.module_kline;

/**
 * Views that can stop and restart their work on demand.
 */
public interface PauseableView {
    void pause();

    void resume();
}
