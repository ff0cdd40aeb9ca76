package com.quavovex.module.trade.follow.bean;

/**
 * Only order_side is an int; every other figure, including leverage, is a string.
 */
public class FollowerOrderBean {

    public String user_id;
    public String pair;
    public String price;
    public String profit;
    public int order_side;
    public String leverage;
    public String contract;
    public String price_force;
    public String leverage_real;
    public String margin;
    public String float_profit;
    public String float_profit_rate;
}
