package com.quavovex.privolix.data.remote.socket.provider;

import com.quavovex.privolix.data.bean.KLineData;

import java.util.ArrayList;

/**
 * K 线数据提供者。
 */
public final class KLineProvider extends BaseProvider<ArrayList<KLineData>> {

    private static final KLineProvider sInstance = new KLineProvider();

    private KLineProvider() {
    }

    public static KLineProvider getInstance() {
        return sInstance;
    }

    /**
     * Returns 0, which disables caching, so new subscribers never get cached K-line data.
     */
    @Override
    public long getCachedDataValidDuration() {
        return 0;
    }

}
