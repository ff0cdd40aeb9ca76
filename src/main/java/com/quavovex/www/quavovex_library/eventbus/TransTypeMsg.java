package com.quavovex.www.quavovex_library.eventbus;

/**
 * 切换买入卖出状态的通知
 */
public class TransTypeMsg {

    private boolean isBuy ;

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }
}
