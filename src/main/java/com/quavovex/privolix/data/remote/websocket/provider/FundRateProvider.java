/*
 * Singleton BaseProvider for FundRateData; getInstance returns its one eagerly created instance,
 * which holds all its subscribers.
 */
package com.quavovex.privolix.data.remote.websocket.provider;

import com.quavovex.privolix.data.bean.FundRateData;

public final class FundRateProvider extends BaseProvider<FundRateData> {

    private final static FundRateProvider sInstance = new FundRateProvider();

    private FundRateProvider() {
    }

    public static FundRateProvider getInstance() {
        return sInstance;
    }
}
