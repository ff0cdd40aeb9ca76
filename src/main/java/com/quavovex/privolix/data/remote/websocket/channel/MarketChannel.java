/*
 * Defines the all-markets channel "ALL_ALL_market" for a given push type, with 3000/10000 ms
 * timeouts and 5000 ms HTTP intervals.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.MarketProcessor;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class MarketChannel extends BaseChannel {

    public MarketChannel(PushType pushType, boolean isSendHttpRequestFollowSubscribe) {
        // The only channel in these files that passes isSharedHttpRequest true, so its fallback
        // uses BaseChannel's static state and cancelHttpRequest leaves it running.
        super(pushType,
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
                MarketProcessor.getInstance());
    }

}
