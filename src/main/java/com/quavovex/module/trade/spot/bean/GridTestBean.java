package com.quavovex.module.trade.spot.bean;

/**
 * Feature flags for one pair, each stored as an int.
 */
public class GridTestBean {

    private String pair;
    private int trace_enable;
    private int auto_trade;

    public int getAuto_trade() {
        return auto_trade;
    }

    public String getPair() {
        return pair;
    }

    public int getTrace_enable() {
        return trace_enable;
    }

    /**
     * Only a value of exactly 1 counts as enabled; 0 or any other value means not supported.
     */
    public boolean isSuportAutoTrade() {
        return auto_trade == 1;
    }
    
    public boolean isSuportTest() {
        return trace_enable == 1;
    }
    public void setAuto_trade(int auto_trade) {
        this.auto_trade = auto_trade;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setTrace_enable(int trace_enable) {
        this.trace_enable = trace_enable;
    }
}
