package com.quavovex.privolix.data.remote.socket;

import com.quavovex.privolix.data.remote.socket.channel.ChannelStatusChangedListener;
import com.quavovex.privolix.data.remote.socket.websocket.BestWebSocketInfo;

/**
 * 最优 WebSocket 连接状态变化监听器
 */
public interface WebSocketStatusChangedListener extends ChannelStatusChangedListener {
    /**
     * Also receives per-channel status changes through ChannelStatusChangedListener.
     */
    void onBestWebSocketStatusChanged(BestWebSocketInfo info);
}
