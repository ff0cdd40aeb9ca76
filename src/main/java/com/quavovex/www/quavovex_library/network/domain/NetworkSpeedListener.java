package com.quavovex.www.quavovex_library.network.domain;

/**
 * States match NetworkSpeedManager's RED, GREEN and YELLOW constants.
 */
public interface NetworkSpeedListener {

    /**
     * 网络状态变更
     *
     * @param state value 1 时表示网络差
     *              value 2 时表示网络好
     *              value 3 时表示网络中等
     */
    void onStateChanged(int state);
}
