/*
 * Singleton BaseProvider that delivers lists of DealData to subscribers; getInstance returns its
 * one eagerly created instance.
 */
package com.quavovex.privolix.data.remote.websocket.provider;

import com.quavovex.privolix.data.bean.DealData;

import java.util.ArrayList;

public final class DealProvider extends BaseProvider<ArrayList<DealData>> {

    private final static DealProvider sInstance = new DealProvider();

    private DealProvider() {
    }

    public static DealProvider getInstance() {
        return sInstance;
    }
}
