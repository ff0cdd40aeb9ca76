package com.quavovex.privolix.data.remote.socket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.socket.processer.BaseProcessor;
import com.quavovex.privolix.data.remote.socket.processer.KLineProcessor;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

/**
 * Not final, so MarkPriceChannel can extend it and still compare equal through the KLineChannel
 * case in BaseChannel.equals.
 */
public class KLineChannel extends BaseChannel {

    /**
     * Low-frequency klines wait 30000 ms (socket closed) or 33000 ms (socket open) before timing
     * out, and 30000 ms between HTTP requests. High-frequency ones use 3000/10000 ms and 1000 ms.
     * Follow-subscribe HTTP requests are always off here.
     */
    public KLineChannel(String coinSymbol, String currencySymbol, String interval, boolean isHighFrequency) {
        super(
                PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%s_kline_%s", coinSymbol, currencySymbol, interval),
                isHighFrequency,
                isHighFrequency ? 3000 : 30000,
                isHighFrequency ? 10000 : 33000,
                isHighFrequency ? 1000 : 30000,
                isHighFrequency ? 1000 : 30000,
                false,
                false,
                APIHttpClient.getKLineData(coinSymbol, currencySymbol, interval, 2, 0L, false),
                ExecutorUtils.getKLineChannelHttpRequestExecutor(),
                ExecutorUtils.getKLineChannelHttpRequestScheduler(),
                KLineProcessor.getInstance()
        );
    }

    /**
     * Passes every setting straight through, letting subclasses give their own name, timing and
     * request.
     */
    public KLineChannel(
            PushType pushType,
            String channelName,
            boolean isHighFrequency,
            int channelTimeoutWhenWebSocketClosed,
            int channelTimeoutWhenWebSocketOpened,
            int httpRequestIntervalWhenWebSocketClosed,
            int httpRequestIntervalWhenWebSocketOpened,
            boolean isSharedHttpRequest,
            boolean isSendHttpRequestFollowSubscribe,
            Observable<JsonObject> httpRequestObservable,
            ExecutorService httpRequestExecutorService,
            Scheduler httpRequestScheduler,
            BaseProcessor dataProcessor) {
        super(
                pushType,
                channelName,
                isHighFrequency,
                channelTimeoutWhenWebSocketClosed,
                channelTimeoutWhenWebSocketOpened,
                httpRequestIntervalWhenWebSocketClosed,
                httpRequestIntervalWhenWebSocketOpened,
                isSharedHttpRequest,
                isSendHttpRequestFollowSubscribe,
                httpRequestObservable,
                httpRequestExecutorService,
                httpRequestScheduler,
                dataProcessor
        );
    }
}
