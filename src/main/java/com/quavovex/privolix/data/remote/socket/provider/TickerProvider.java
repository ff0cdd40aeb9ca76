package com.quavovex.privolix.data.remote.socket.provider;

import com.quavovex.privolix.data.bean.TickerData;

/**
 * Ticker 数据提供者。
 */
public final class TickerProvider extends BaseProvider<TickerData> {

    private static final TickerProvider sInstance = new TickerProvider();

    private TickerProvider() {
    }

    public static TickerProvider getInstance() {
        return sInstance;
    }

    /**
     * Cached ticker data stays valid for 5000 ms.
     */
    @Override
    public long getCachedDataValidDuration() {
        return 5_000;
    }

}
