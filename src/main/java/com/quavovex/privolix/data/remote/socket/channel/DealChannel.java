package com.quavovex.privolix.data.remote.socket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.socket.processer.DealProcessor;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.thread.ExecutorUtils;

/**
 * Trade channel that falls back to HTTP for the latest MAX_DEAL_DATA_SIZE deals, at most once per
 * second.
 */
public final class DealChannel extends BaseChannel {

    /**
     * This value is read when each channel is built, so changing it affects only channels created
     * afterwards.
     */
    public static int MAX_DEAL_DATA_SIZE = 20;

    public DealChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        super(
                PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%s_deals", coinSymbol, currencySymbol),
                true,
                3000,
                10000,
                1000,
                1000,
                false,
                isSendHttpRequestFollowSubscribe,
                APIHttpClient.getDealData(coinSymbol, currencySymbol, MAX_DEAL_DATA_SIZE, false),
                ExecutorUtils.getDealChannelHttpRequestExecutor(),
                ExecutorUtils.getDealChannelHttpRequestScheduler(),
                DealProcessor.getInstance()
        );
    }
}
