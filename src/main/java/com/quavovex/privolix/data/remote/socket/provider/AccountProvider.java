package com.quavovex.privolix.data.remote.socket.provider;

import com.quavovex.privolix.data.bean.AccountData;

/**
 * 账户数据提供者。
 */
public final class AccountProvider extends BaseProvider<AccountData> {

    private static final AccountProvider sInstance = new AccountProvider();

    private AccountProvider() {
    }

    public static AccountProvider getInstance() {
        return sInstance;
    }

    /**
     * Returns 0, which disables the cache, so new subscribers get no cached account data.
     */
    @Override
    public long getCachedDataValidDuration() {
        return 0;
    }

}
