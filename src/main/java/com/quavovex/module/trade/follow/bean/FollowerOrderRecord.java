package com.quavovex.module.trade.follow.bean;

/**
 * Money and rate values are strings as received.
 */
public class FollowerOrderRecord {
    public String balance;
    public String createdAt;
    public String nickname;
    public String profit;
    public String profit_rate;
    public String profit_unpay;
}
