/*
 * Defines the mark-price channel "<coin>_<currency>TAGPRICE_kline_1min" as a KLineChannel, so it
 * shares KLineProcessor and the KLineChannel equality rule in BaseChannel.equals.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.KLineProcessor;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class MarkPriceChannel extends KLineChannel {

    public MarkPriceChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        // Uses the high-frequency limits of 3000/10000 ms timeouts and 1000 ms HTTP intervals;
        // unlike the plain KLineChannel constructor, the caller decides whether a request follows
        // subscribing.
        super(PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%sTAGPRICE_kline_1min", coinSymbol, currencySymbol),
                true,
                3000,
                10000,
                1000,
                1000,
                false,
                isSendHttpRequestFollowSubscribe,
                // 通过 K 线接口加 TAGPRICE 后缀的方式请求获得
                APIHttpClient.getKLineData(coinSymbol, currencySymbol + "TAGPRICE", "1min", 2, 0L, false),
                ExecutorUtils.getMarkPriceChannelHttpRequestExecutor(),
                ExecutorUtils.getMarkPriceChannelHttpRequestScheduler(),
                KLineProcessor.getInstance());
    }

}
