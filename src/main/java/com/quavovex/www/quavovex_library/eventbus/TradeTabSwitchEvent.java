/*
 * Event message that carries the trade account type and whether the buy side is selected, for
 * switching trade tabs. isBuy is false until setIsBuy is called.
 */
package com.quavovex.www.quavovex_library.eventbus;

import com.quavovex.www.quavovex_library.type.TradeEnumType;

public class TradeTabSwitchEvent extends BaseEventMsg {
    private TradeEnumType.AccountType accountType;
    private boolean isBuy;

    public TradeEnumType.AccountType getAccountType() {
        return accountType;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setAccountType(TradeEnumType.AccountType accountType) {
        this.accountType = accountType;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }
}
