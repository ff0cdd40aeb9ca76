package com.quavovex.privolix.data.remote.socket.websocket;

import androidx.annotation.NonNull;

import okhttp3.Response;

import okio.ByteString;

/**
 * Callbacks come from BestWebSocket while it holds its lock, except onMessage, so implementations
 * should return quickly and not call back into it.
 */
public interface BestWebSocketListener {

    /**
     * 尝试往所有地址连接
     */
    void onOpening(BestWebSocketInfo bestWebSocketInfo);

    /**
     * 其中一个地址已连接
     */
    void onOpened(BestWebSocketInfo bestWebSocketInfo, @NonNull Response response);

    /**
     * 当前连接即将关闭
     */
    void onClosing(BestWebSocketInfo bestWebSocketInfo, int code, @NonNull String reason);

    /**
     * 当前连接已关闭
     */
    void onClosed(BestWebSocketInfo bestWebSocketInfo, int code, @NonNull String reason);

    /**
     * 所有地址都连接失败，或当前连接失败
     */
    void onFailed(BestWebSocketInfo bestWebSocketInfo, @NonNull Throwable t, Response response);

    /**
     * 接收到当前连接的消息
     */
    void onMessage(@NonNull String data);

    /**
     * 接收到当前连接的消息
     */
    void onMessage(@NonNull ByteString data);

}
