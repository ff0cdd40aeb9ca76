package com.quavovex.www.quavovex_library.model;

import android.text.TextUtils;

/**
 * Pending plan order; copyToBean moves the live fields of an update onto an existing entry.
 */
public class CoinPlanPendingBean {
    private String amount;
    private int amount_type;  // 1 百分比
    private int compare_type;
    private String createdAt;
    private String deal_amount;
    /**
     * Transient, so Gson neither reads nor writes it; it is only set locally.
     */
    private transient String expected_profit;
    private String id;
    private int order_side;
    private int order_type;
    private String pair;
    private String price;
    private String price_trigger;
    private int profit_type;
    private int status;  // 1 -等待中;2 -触发中;3 -触发完成;4 -取消中;5 -已取消

    /**
     * Writes status, prices, creation time and dealt amount into the target and returns that same
     * target.
     */
    public CoinPlanPendingBean copyToBean(CoinPlanPendingBean bean){
        bean.setStatus(status);
        bean.setPrice(price);
        bean.setPrice_trigger(price_trigger);
        bean.setCreatedAt(createdAt);
        bean.setDeal_amount(deal_amount);
        // A percentage amount (amount_type 1) is not copied, so the target keeps its own amount.
        if (amount_type != 1) {
            bean.setAmount(amount);
        }
        return bean;
    }

    public String getAmount() {
        return amount;
    }

    public int getAmount_type() {
        return amount_type;
    }

    public int getCompare_type() {
        return compare_type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeal_amount() {
        // Empty or null becomes "0" so the value is always parseable.
        if (TextUtils.isEmpty(deal_amount)) {
            return "0";
        }
        return deal_amount;
    }

    public String getExpected_profit() {
        if (TextUtils.isEmpty(expected_profit)) {
            return "0";
        }
        return expected_profit;
    }

    public String getId() {
        return id;
    }

    public int getOrder_side() {
        return order_side;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPair() {
        return pair;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_trigger() {
        return price_trigger;
    }

    public int getProfit_type() {
        return profit_type;
    }

    public int getStatus() {
        return status;
    }


    public boolean isBuy() {
        return order_side == 1 || order_side == 4;
    }

    /**
     * Returns a boxed Boolean, though the value is never null here; order_type 2 is market.
     */
    public Boolean isMarket() {
        return order_type == 2;
    }

    //百分比
    public boolean isPercentAmount() {
        return amount_type == 1;
    }

    /**
     * Anything but status 1 (waiting) counts as removed, so statuses 2 through 5 all qualify.
     */
    public boolean isRemove() {
        return status != 1;
    }

    public boolean isStopLimit() {
        return profit_type != 0;
    }

    /**
     * @return 止盈止损订单是否已移除（已成交和已取消皆可移除）
     */
    public boolean isStopLimitRemove() {
        // Unlike isRemove, status 2 (triggering) is still kept here; only 3, 4 and 5 are removed.
        return status > 2;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmount_type(int amount_type) {
        this.amount_type = amount_type;
    }

    public void setCompare_type(int compare_type) {
        this.compare_type = compare_type;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeal_amount(String deal_amount) {
        this.deal_amount = deal_amount;
    }

    public void setExpected_profit(String expected_profit) {
        this.expected_profit = expected_profit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_side(int order_side) {
        this.order_side = order_side;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_trigger(String price_trigger) {
        this.price_trigger = price_trigger;
    }

    public void setProfit_type(int profit_type) {
        this.profit_type = profit_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
