package com.quavovex.www.quavovex_library.model;

/**
 * Pair info where leverage values of 0 mean the margin mode is unavailable.
 */
public class MarketPairBeanV2 {

    private int isolated_leverage = 0;
    private String pair;
    private int cross_leverage = 0;
    private String total_cap;

    public int getCross_leverage() {
        return cross_leverage;
    }

    public int getIsolated_leverage() {
        return isolated_leverage;
    }

    public String getPair() {
        return pair;
    }

    public String getTotal_cap() {
        return total_cap;
    }

    /**
     * A pair counts as margin when either mode has a positive leverage; negative values count as
     * off.
     */
    public boolean isMargin() {
        return isolated_leverage > 0 || cross_leverage > 0;
    }

    public void setCross_leverage(int cross_leverage) {
        this.cross_leverage = cross_leverage;
    }

    public void setIsolated_leverage(int isolated_leverage) {
        this.isolated_leverage = isolated_leverage;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setTotal_cap(String total_cap) {
        this.total_cap = total_cap;
    }
}
