/*
 * Defines the trade-list channel "<coin>_<currency>_deals", such as "ABC_XYZ_deals", with
 * 3000/10000 ms timeouts and a 1000 ms HTTP interval, backed by getDealData and DealProcessor.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.DealProcessor;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class DealChannel extends BaseChannel {

    /**
     * Public and mutable, but read only when a channel is constructed, so changing it affects only
     * channels built afterwards.
     */
    public static int MAX_DEAL_DATA_SIZE = 20;

    public DealChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        super(PushType.getPushTypeByCoin(coinSymbol),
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
                DealProcessor.getInstance());
    }

}
