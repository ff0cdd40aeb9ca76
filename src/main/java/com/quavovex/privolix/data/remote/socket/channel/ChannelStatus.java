package com.quavovex.privolix.data.remote.socket.channel;

/**
 * Status of a channel as held in RealChannelInfo. BaseChannel only sets TIMEOUT and NORMAL.
 */
public enum ChannelStatus {
    /**
     * 已订阅
     */
    SUBSCRIBED,
    /**
     * 超时
     */
    TIMEOUT,
    /**
     * 正常
     */
    NORMAL,
    /**
     * 取消订阅
     */
    UNSUBSCRIBED
}
