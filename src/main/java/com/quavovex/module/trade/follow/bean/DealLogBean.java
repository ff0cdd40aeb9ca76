package com.quavovex.module.trade.follow.bean;

/**
 * Numeric fields are strings apart from type and order_side, which are ints.
 */
public class DealLogBean {

    public String profit;
    public String id;
    public String pair;
    public String price;
    public String createdAt;
    public int type;
    public int order_side;
    public String coin_symbol;
    public String price_deal;
    public String price_open;
    public String contract;
    public String fee;
}
