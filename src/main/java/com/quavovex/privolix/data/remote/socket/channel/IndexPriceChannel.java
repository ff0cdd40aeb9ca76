package com.quavovex.privolix.data.remote.socket.channel;

import com.quavovex.privolix.data.remote.socket.processer.IndexPriceProcessor;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class IndexPriceChannel extends BaseChannel {

    /**
     * Index price channel with no HTTP observable, so it never requests over HTTP despite its 1000
     * ms interval.
     */
    public IndexPriceChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        super(
                PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%s_indexMarket", coinSymbol, currencySymbol),
                true,
                3000,
                10000,
                1000,
                1000,
                false,
                isSendHttpRequestFollowSubscribe,
                null,
                ExecutorUtils.getIndexPriceChannelHttpRequestExecutor(),
                ExecutorUtils.getIndexPriceChannelHttpRequestScheduler(),
                IndexPriceProcessor.getInstance()
        );
    }
}
