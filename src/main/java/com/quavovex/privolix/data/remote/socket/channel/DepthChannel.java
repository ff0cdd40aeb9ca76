package com.quavovex.privolix.data.remote.socket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.socket.processer.DepthProcessor;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class DepthChannel extends BaseChannel {


    /**
     * Depth channel with a 1000 ms HTTP interval; the fallback asks for 199 depth entries.
     */
    public DepthChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        super(
                PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%s_depth", coinSymbol, currencySymbol),
                true,
                3000,
                10000,
                1000,
                1000,
                false,
                isSendHttpRequestFollowSubscribe,
                APIHttpClient.getDepthData(coinSymbol, currencySymbol, 199, false),
                ExecutorUtils.getDepthChannelHttpRequestExecutor(),
                ExecutorUtils.getDepthChannelHttpRequestScheduler(),
                DepthProcessor.getInstance()
        );
    }
}
