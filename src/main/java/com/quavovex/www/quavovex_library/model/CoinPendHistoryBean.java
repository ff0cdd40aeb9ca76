package com.quavovex.www.quavovex_library.model;

import android.text.TextUtils;

/**
 * History record of a pending coin order; the int flags default to 0 when the key is absent.
 */
public class CoinPendHistoryBean {
    private String amount;
    private int amount_type;
    private int compare_type;
    private String createdAt;
    private String deal_amount;
    private String id;
    private String msg;
    private String order_id;
    private int order_side;
    private int order_type;
    private String pair;
    private String price;
    private String price_trigger;
    private int profit_type;
    private int status;
    private String triggerAt;
    private String updatedAt;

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
        // An empty or null deal amount is reported as "0", so callers may parse it as a number
        // without a null check.
        if (TextUtils.isEmpty(deal_amount)) {
            return "0";
        }
        return deal_amount;
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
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

    public String getTriggerAt() {
        return triggerAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Only amount_type 1 marks a plan-bound amount; 0, the default, does not.
     */
    public boolean isBindPlan() {
        return amount_type == 1;
    }

    /**
     * Side values 1 and 4 both count as buy.
     */
    public boolean isBuy() {
        return order_side == 1 || order_side == 4;
    }

    /**
     * Any non-zero profit_type marks a stop-limit order; only 0 does not.
     */
    public boolean isStopLimit() {
        return profit_type != 0;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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

    public void setTriggerAt(String triggerAt) {
        this.triggerAt = triggerAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
