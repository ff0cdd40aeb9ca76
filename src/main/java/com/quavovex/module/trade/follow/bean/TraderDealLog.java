package com.quavovex.module.trade.follow.bean;

/**
 * contract is an int here, while DealLogBean holds it as a string.
 */
public class TraderDealLog {

    public String profit;
    public String price;
    public String createdAt;
    public int order_side;
    public String price_deal;
    public String pair;
    public String price_open;
    public int contract;
    public String id;
    public String fee;
    public int type;
    public String coin_symbol;
}
