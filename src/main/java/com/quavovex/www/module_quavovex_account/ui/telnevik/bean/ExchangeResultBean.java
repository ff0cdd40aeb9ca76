package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.quavovex_library.alias.AliasManager;

/**
 * Result of a submitted conversion. The alias getters map the raw coin symbols to their display
 * symbols.
 */
public class ExchangeResultBean {

    public String createdAt;
    public String orderId;
    public String originAmount;
    public String rate;
    public String originCoin;
    public String targetCoin;
    public String targetAmount;

    public String getOriginCoinAlias() {
        return AliasManager.getAliasSymbol(originCoin);
    }

    public String getTargetCoinAlias() {
        return AliasManager.getAliasSymbol(targetCoin);
    }
}
