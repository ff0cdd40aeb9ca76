/*
 * Singleton BaseProvider for IndexPriceData; getInstance returns its one eagerly created instance,
 * which holds all its subscribers.
 */
package com.quavovex.privolix.data.remote.websocket.provider;

import com.quavovex.privolix.data.bean.IndexPriceData;

public final class IndexPriceProvider extends BaseProvider<IndexPriceData> {

    private final static IndexPriceProvider sInstance = new IndexPriceProvider();

    private IndexPriceProvider() {
    }

    public static IndexPriceProvider getInstance() {
        return sInstance;
    }
}
