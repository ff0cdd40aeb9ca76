/*
 * Defines the order-book channel "<coin>_<currency>_depth", such as "ABC_XYZ_depth", with a 3000
 * ms timeout while the WebSocket is closed, 10000 ms while open, and a 1000 ms HTTP interval.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.DepthProcessor;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class DepthChannel extends BaseChannel {

    public DepthChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        // The HTTP observable is created once here and reused by every later fallback request of
        // this channel.
        super(PushType.getPushTypeByCoin(coinSymbol),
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
                DepthProcessor.getInstance());
    }

}
