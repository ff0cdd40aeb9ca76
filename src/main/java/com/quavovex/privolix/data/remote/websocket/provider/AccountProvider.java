/*
 * Singleton BaseProvider for AccountData; getInstance returns its one eagerly created instance,
 * which keeps the subscriber registry.
 */
package com.quavovex.privolix.data.remote.websocket.provider;

import com.quavovex.privolix.data.bean.AccountData;

public final class AccountProvider extends BaseProvider<AccountData> {

    private final static AccountProvider sInstance = new AccountProvider();

    private AccountProvider() {
    }

    public static AccountProvider getInstance() {
        return sInstance;
    }
}
