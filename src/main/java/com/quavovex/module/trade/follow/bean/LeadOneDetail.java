package com.quavovex.module.trade.follow.bean;

/**
 * leverage is an int here, while leverage_real stays a string.
 */
public class LeadOneDetail {

    public String contract;
    public String float_profit;
    public String price_force;
    public String price;
    public String leverage_real;
    public String pair;
    public String index_price;
    public int leverage;
    public String updatedAt;
    public String margin;
    public String float_profit_rate;
    public int order_side;

    public String profit;
}
