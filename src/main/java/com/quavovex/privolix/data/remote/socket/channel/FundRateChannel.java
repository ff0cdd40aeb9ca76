package com.quavovex.privolix.data.remote.socket.channel;

import com.quavovex.privolix.data.remote.socket.processer.FundRateProcessor;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.thread.ExecutorUtils;

/**
 * Funding-rate channel on the FUND 1-minute kline stream. It has no HTTP observable, so timeouts
 * only update status and never fetch.
 */
public final class FundRateChannel extends BaseChannel {

    public FundRateChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        super(
                PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%sFUND_kline_1min", coinSymbol, currencySymbol),
                true,
                3000,
                10000,
                5000,
                5000,
                false,
                isSendHttpRequestFollowSubscribe,
                null,
                ExecutorUtils.getFundRateChannelHttpRequestExecutor(),
                ExecutorUtils.getFundRateChannelHttpRequestScheduler(),
                FundRateProcessor.getInstance()
        );
    }
}
