package com.quavovex.privolix.data.remote.socket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.socket.processer.MarketProcessor;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.thread.ExecutorUtils;

/**
 * Market channel covering every pair. It is the only channel shown with isSharedHttpRequest set,
 * so its requests use the static in-flight flag and time shared across channels.
 */
public final class MarketChannel extends BaseChannel {

    public MarketChannel(PushType pushType, boolean isSendHttpRequestFollowSubscribe) {
        super(
                pushType,
                "ALL_ALL_market",
                true,
                3000,
                10000,
                5000,
                5000,
                true,
                isSendHttpRequestFollowSubscribe,
                APIHttpClient.getMarketData(false),
                ExecutorUtils.getMarketChannelHttpRequestExecutor(),
                ExecutorUtils.getMarketChannelHttpRequestScheduler(),
                MarketProcessor.getInstance()
        );
    }
}
