/*
 * Singleton BaseProvider that delivers lists of KLineData to subscribers; getInstance returns its
 * one eagerly created instance.
 */
package com.quavovex.privolix.data.remote.websocket.provider;

import com.quavovex.privolix.data.bean.KLineData;

import java.util.ArrayList;

public final class KLineProvider extends BaseProvider<ArrayList<KLineData>> {

    private final static KLineProvider sInstance = new KLineProvider();

    private KLineProvider() {
    }

    public static KLineProvider getInstance() {
        return sInstance;
    }
}
