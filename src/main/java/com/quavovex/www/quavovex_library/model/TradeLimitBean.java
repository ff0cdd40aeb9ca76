package com.quavovex.www.quavovex_library.model;

import java.util.Map;

/**
 * Each map holds a minimum as a string, so decimal limits keep their exact digits. A map left out
 * of the response stays null rather than empty, so check for null before looking up a key.
 */
public class TradeLimitBean {
    /**
     * This field and the two after it are public, so callers can read or replace them directly
     * without going through the accessors below.
     */
    public Map<String, String> min_trade_amount;
    public Map<String, String> min_trade_money;
    public Map<String, String> min_trade_price;

    /**
     * Returns the stored map itself, not a copy. Changes made through it are seen by every holder
     * of this bean.
     */
    public Map<String, String> getMin_trade_amount() {
        return min_trade_amount;
    }

    public Map<String, String> getMin_trade_money() {
        return min_trade_money;
    }

    public Map<String, String> getMin_trade_price() {
        return min_trade_price;
    }

    public void setMin_trade_amount(Map<String, String> min_trade_amount) {
        this.min_trade_amount = min_trade_amount;
    }

    public void setMin_trade_money(Map<String, String> min_trade_money) {
        this.min_trade_money = min_trade_money;
    }

    public void setMin_trade_price(Map<String, String> min_trade_price) {
        this.min_trade_price = min_trade_price;
    }
}
