/*
 * Defines candlestick channels named "<coin>_<currency>_kline_<interval>"; coin ABC, currency XYZ
 * and interval 1min give "ABC_XYZ_kline_1min". The class is not final so MarkPriceChannel can
 * extend it, and BaseChannel.equals treats any two KLineChannel instances with the same push type
 * and name as equal even across subclasses.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.BaseProcessor;
import com.quavovex.privolix.data.remote.websocket.processer.KLineProcessor;
import com.quavovex.privolix.util.thread.ExecutorUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

public class KLineChannel extends BaseChannel {

    public KLineChannel(String coinSymbol, String currencySymbol, String timeInterval, boolean isHighFrequency) {
        // Low-frequency channels relax every limit: timeouts become 30000 ms closed and 33000 ms
        // open, and HTTP intervals 30000 ms, against 3000, 10000 and 1000 ms when high-frequency.
        // Follow-subscribe is false, so httpRequestFollowSubscribe never sends a request for
        // channels built here.
        super(PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%s_kline_%s", coinSymbol, currencySymbol, timeInterval),
                isHighFrequency,
                isHighFrequency ? 3000 : 30000,
                isHighFrequency ? 10000 : 33000,
                isHighFrequency ? 1000 : 30000,
                isHighFrequency ? 1000 : 30000,
                false,
                false,
                APIHttpClient.getKLineData(coinSymbol, currencySymbol, timeInterval, 2, 0L, false),
                ExecutorUtils.getKLineChannelHttpRequestExecutor(),
                ExecutorUtils.getKLineChannelHttpRequestScheduler(),
                KLineProcessor.getInstance());
    }

    /**
     * 开放给个性化的通道
     *
     * @param isHighFrequency 是否为高频通道
     */
    public KLineChannel(PushType pushType,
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
        // Passes every setting through unchanged, for subclasses such as MarkPriceChannel that
        // supply their own name, observable, executors and processor.
        super(pushType,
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
                dataProcessor);
    }

}
