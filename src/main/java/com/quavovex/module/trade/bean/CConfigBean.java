package com.quavovex.module.trade.bean;

/**
 * Leverage values are ints and default to 0 when absent, so callers should not divide by them
 * unchecked.
 */
public class CConfigBean {
    private int cross_leverage;
    private int leverage_max;
    private String margin_rate_force;
    private String night_fee_rate;

    public int getCross_leverage() {
        return cross_leverage;
    }

    public int getLeverage_max() {
        return leverage_max;
    }

    public String getMargin_rate_force() {
        return margin_rate_force;
    }

    public String getNight_fee_rate() {
        return night_fee_rate;
    }

    public void setCross_leverage(int cross_leverage) {
        this.cross_leverage = cross_leverage;
    }

    public void setLeverage_max(int leverage_max) {
        this.leverage_max = leverage_max;
    }

    public void setMargin_rate_force(String margin_rate_force) {
        this.margin_rate_force = margin_rate_force;
    }

    public void setNight_fee_rate(String night_fee_rate) {
        this.night_fee_rate = night_fee_rate;
    }
}
