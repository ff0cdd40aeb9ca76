package com.quavovex.privolix.data.remote.socket.provider;

import com.quavovex.privolix.data.bean.MarketData;

import java.util.ArrayList;

/**
 * 市场行情数据提供者。
 */
public final class MarketProvider extends BaseProvider<ArrayList<MarketData>> {

    private static final MarketProvider sInstance = new MarketProvider();

    private MarketProvider() {
    }

    public static MarketProvider getInstance() {
        return sInstance;
    }

    /**
     * Cached market lists, per channel or shared, stay valid for 5000 ms.
     */
    @Override
    public long getCachedDataValidDuration() {
        return 5_000;
    }

}
