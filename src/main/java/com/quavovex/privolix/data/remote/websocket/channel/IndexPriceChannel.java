/*
 * Defines the index-price channel "<coin>_<currency>_indexMarket", such as "ABC_XYZ_indexMarket",
 * with 3000/10000 ms timeouts.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.IndexPriceProcessor;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class IndexPriceChannel extends BaseChannel {

    public IndexPriceChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        // No HTTP observable is passed, so BaseChannel.httpRequest logs and returns; the channel
        // depends on WebSocket pushes alone and its 1000 ms intervals never apply.
        super(PushType.getPushTypeByCoin(coinSymbol),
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
                IndexPriceProcessor.getInstance());
    }

}
