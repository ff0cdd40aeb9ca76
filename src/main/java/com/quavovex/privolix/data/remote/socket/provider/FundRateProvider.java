package com.quavovex.privolix.data.remote.socket.provider;

import com.quavovex.privolix.data.bean.FundRateData;

/**
 * 资金费率数据提供者。
 */
public final class FundRateProvider extends BaseProvider<FundRateData> {

    private static final FundRateProvider sInstance = new FundRateProvider();

    private FundRateProvider() {
    }

    public static FundRateProvider getInstance() {
        return sInstance;
    }

    /**
     * Cached fund rate data is handed to new subscribers only within 5000 ms.
     */
    @Override
    public long getCachedDataValidDuration() {
        return 5_000;
    }

}
