package com.quavovex.privolix.data.remote.socket.provider;

import com.quavovex.privolix.data.bean.IndexPriceData;

/**
 * 指数价格数据提供者。
 */
public final class IndexPriceProvider extends BaseProvider<IndexPriceData> {

    private static final IndexPriceProvider sInstance = new IndexPriceProvider();

    private IndexPriceProvider() {
    }

    public static IndexPriceProvider getInstance() {
        return sInstance;
    }

    /**
     * Cached index price data is handed to new subscribers only within 5000 ms.
     */
    @Override
    public long getCachedDataValidDuration() {
        return 5_000;
    }

}
