/*
 * Defines the ticker channel "<coin>_<currency>_ticker", such as "ABC_XYZ_ticker", with a 3000 ms
 * timeout while the WebSocket is closed, 10000 ms while open, and a 1000 ms HTTP interval.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.TickerProcessor;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class TickerChannel extends BaseChannel {

    public TickerChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        // The HTTP observable from getTickerData is created once here and reused by every later
        // fallback request of this channel.
        super(PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%s_ticker", coinSymbol, currencySymbol),
                true,
                3000,
                10000,
                1000,
                1000,
                false,
                isSendHttpRequestFollowSubscribe,
                APIHttpClient.getTickerData(coinSymbol, currencySymbol, false),
                ExecutorUtils.getTickerChannelHttpRequestExecutor(),
                ExecutorUtils.getTickerChannelHttpRequestScheduler(),
                TickerProcessor.getInstance());
    }

}
