package com.quavovex.privolix.data.remote.socket.provider;

import com.quavovex.privolix.data.bean.DepthDataWrapper;

/**
 * 深度数据提供者。
 */
public final class DepthProvider extends BaseProvider<DepthDataWrapper> {

    private static final DepthProvider sInstance = new DepthProvider();

    private DepthProvider() {
    }

    public static DepthProvider getInstance() {
        return sInstance;
    }

    /**
     * Cached depth data stays valid for 5000 ms.
     */
    @Override
    public long getCachedDataValidDuration() {
        return 5_000;
    }

}
