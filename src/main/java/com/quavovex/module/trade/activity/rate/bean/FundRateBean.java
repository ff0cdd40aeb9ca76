package com.quavovex.module.trade.activity.rate.bean;

/**
 * One chart point; the chart plots fund_rate_up against createdAt.
 */
public class FundRateBean {

    public String createdAt;
    public float fund_rate_down;
    public float fund_rate_up;
    public float fund_rate;
    public float close;

}
