/*
 * Singleton BaseProvider for TickerData fed by TickerProcessor; getInstance returns its one
 * eagerly created instance.
 */
package com.quavovex.privolix.data.remote.websocket.provider;

import com.quavovex.privolix.data.bean.TickerData;

public final class TickerProvider extends BaseProvider<TickerData> {

    private final static TickerProvider sInstance = new TickerProvider();

    private TickerProvider() {
    }

    public static TickerProvider getInstance() {
        return sInstance;
    }
}
