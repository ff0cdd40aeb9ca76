package com.quavovex.privolix.data.remote.socket.channel;

import com.quavovex.privolix.data.remote.http.APIHttpClient;
import com.quavovex.privolix.data.remote.socket.processer.TickerProcessor;
import com.quavovex.privolix.data.remote.socket.websocket.PushType;
import com.quavovex.privolix.util.thread.ExecutorUtils;

/**
 * Ticker channel named "<coin>_<currency>_ticker", for example "BTC_USDT_ticker", with an HTTP
 * backup request built for the same pair.
 */
public final class TickerChannel extends BaseChannel {

    public TickerChannel(String coinSymbol, String currencySymbol, boolean isNeedSignRequest) {
        // Positional numeric and boolean arguments; their meaning depends on the BaseChannel
        // constructor's parameter order.
        super(PushType.getPushTypeByCoin(coinSymbol),
                String.format("%s_%s_ticker", coinSymbol, currencySymbol),
                true,
                3000,
                10000,
                1000,
                1000,
                false,
                isNeedSignRequest,
                APIHttpClient.getTickerData(coinSymbol, currencySymbol, false),
                ExecutorUtils.getTickerChannelHttpRequestExecutor(),
                ExecutorUtils.getTickerChannelHttpRequestScheduler(),
                TickerProcessor.getInstance()
        );
    }

}
