package com.quavovex.www.quavovex_library.eventbus;

import androidx.annotation.NonNull;

import com.quavovex.www.quavovex_library.type.TradeEnumType;

/**
 * Trade tab switch for margin; unset fields stay at defaults, with a null account type and false
 * flags.
 */
public class MarginTradeTabSwitchEvent extends BaseEventMsg {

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
        return "MarginTradeTabSwitchEvent{" + "accountType=" + accountType + ", isBuy=" + isBuy + ", isCharts=" + isCharts + '}';
    }
}
