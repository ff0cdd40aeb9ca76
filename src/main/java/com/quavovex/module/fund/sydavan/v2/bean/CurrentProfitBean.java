package com.quavovex.module.fund.sydavan.v2.bean;

/**
 * Profit entry; profit and createdAt are kept as raw strings with no parsing.
 */
public class CurrentProfitBean {
    private String coin_symbol;
    private String createdAt;
    private String profit;

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getProfit() {
        return profit;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
