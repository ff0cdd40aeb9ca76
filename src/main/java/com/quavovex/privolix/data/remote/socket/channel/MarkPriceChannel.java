package com.quavovex.privolix.data.remote.socket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.socket.processer.KLineProcessor;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.thread.ExecutorUtils;

/**
 * Mark price uses the TAGPRICE 1-minute kline and the kline processor with high-frequency timing,
 * and allows follow-subscribe requests.
 */
public final class MarkPriceChannel extends KLineChannel {

    public MarkPriceChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        super(
                PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%sTAGPRICE_kline_1min", coinSymbol, currencySymbol),
                true,
                3000,
                10000,
                1000,
                1000,
                false,
                isSendHttpRequestFollowSubscribe,
                APIHttpClient.getKLineData(coinSymbol, currencySymbol + "TAGPRICE", "1min", 2, 0L, false),
                ExecutorUtils.getMarkPriceChannelHttpRequestExecutor(),
                ExecutorUtils.getMarkPriceChannelHttpRequestScheduler(),
                KLineProcessor.getInstance()
        );
    }
}
