package com.quavovex.module.trade.contract.orders.bean;

/**
 * Margin entry with a string amount, kept as received, and a numeric createdAt stored as a long.
 */
public class SafeMarginItemBean {

    private String amount;
    private long createdAt;

    public String getAmount() {
        return amount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
