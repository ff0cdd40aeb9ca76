package com.quavovex.privolix.data.remote.socket.provider;

import com.quavovex.privolix.data.bean.DealData;

import java.util.ArrayList;

/**
 * 成交数据提供者。
 */
public final class DealProvider extends BaseProvider<ArrayList<DealData>> {

    private static final DealProvider sInstance = new DealProvider();

    private DealProvider() {
    }

    public static DealProvider getInstance() {
        return sInstance;
    }

    /**
     * Cached deal lists are handed to new subscribers only when under 5000 ms old.
     */
    @Override
    public long getCachedDataValidDuration() {
        return 5_000;
    }

}
