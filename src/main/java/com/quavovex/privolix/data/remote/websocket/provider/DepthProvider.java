/*
 * Singleton BaseProvider for DepthDataWrapper values; getInstance returns its one eagerly created
 * instance and subscriber registry.
 */
package com.quavovex.privolix.data.remote.websocket.provider;

import com.quavovex.privolix.data.bean.DepthDataWrapper;

public final class DepthProvider extends BaseProvider<DepthDataWrapper> {

    private final static DepthProvider sInstance = new DepthProvider();

    private DepthProvider() {
    }

    public static DepthProvider getInstance() {
        return sInstance;
    }
}
