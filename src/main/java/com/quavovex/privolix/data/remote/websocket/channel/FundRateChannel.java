/*
 * Defines the funding-rate channel "<coin>_<currency>FUND_kline_1min", such as
 * "ABC_XYZFUND_kline_1min", with 3000/10000 ms timeouts.
 */
package com.quavovex.privolix.data.remote.websocket.channel;

import com.quavovex.privolix.data.remote.websocket.PushType;
import com.quavovex.privolix.data.remote.websocket.processer.FundRateProcessor;
import com.quavovex.privolix.util.thread.ExecutorUtils;

public final class FundRateChannel extends BaseChannel {

    public FundRateChannel(String coinSymbol, String currencySymbol, boolean isSendHttpRequestFollowSubscribe) {
        // No HTTP observable is passed, so BaseChannel.httpRequest logs and returns; the channel
        // depends on WebSocket pushes alone and its 5000 ms intervals never apply.
        super(PushType.getPushTypeByCoin(coinSymbol),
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
                FundRateProcessor.getInstance());
    }

}
