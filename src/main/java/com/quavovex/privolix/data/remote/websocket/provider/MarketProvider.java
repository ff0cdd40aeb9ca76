/*
 * Singleton BaseProvider that delivers lists of MarketData to subscribers; getInstance returns its
 * one eagerly created instance.
 */
package com.quavovex.privolix.data.remote.websocket.provider;

import com.quavovex.privolix.data.bean.MarketData;

import java.util.ArrayList;

public final class MarketProvider extends BaseProvider<ArrayList<MarketData>> {

    private final static MarketProvider sInstance = new MarketProvider();

    private MarketProvider() {
    }

    public static MarketProvider getInstance() {
        return sInstance;
    }
}
