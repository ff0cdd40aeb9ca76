package com.quavovex.www.quavovex_library.eventbus;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.type.TradeEnumType;

/**
 * Spot counterpart of MarginTradeTabSwitchEvent, with the same fields and defaults.
 */
public class SpotTradeTabSwitchEvent extends BaseEventMsg {

    private TradeEnumType.AccountType accountType;
    private boolean isBuy;
    private boolean isCharts;

    public TradeEnumType.AccountType getAccountType() {
        return accountType;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public boolean isCharts() {
        return isCharts;
    }

    public void setAccountType(TradeEnumType.AccountType accountType) {
        this.accountType = accountType;
    }

    public void setIsBuy(boolean buy) {
        isBuy = buy;
    }

    public void setIsCharts(boolean charts) {
        isCharts = charts;
    }

    @NonNull
    @Override
    public String toString() {
        return "SpotTradeTabSwitchEvent{" + "accountType=" + accountType + ", isBuy=" + isBuy + ", isCharts=" + isCharts + '}';
    }
}
