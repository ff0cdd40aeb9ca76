package com.quavovex.module.fund.child.overview;

/**
 * Totals are held as strings. Note that the constructor order is btc, usd, cny, which differs from
 * the field order.
 */
public class OverviewHeadBean {

    public String total_btc;
    public String total_cny;
    public String total_usd;

    public OverviewHeadBean(String total_btc, String total_usd, String total_cny) {
        this.total_btc = total_btc;
        this.total_usd = total_usd;
        this.total_cny = total_cny;
    }
}
