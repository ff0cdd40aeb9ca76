package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * 生成条件单的bean
 */
public class DynamicPendBean {

    private String pair;
    private String amount;
    private String price;
    private Integer order_side;
    private Integer order_type;
    private String id;
    private Integer client_oid;
    private String stop_loss_price;
    private String take_profit_price;
    private Long createdAt;

    private String deal_amount;
    private String deal_price;
    private Integer status;
    private String reason;
    private String limit_oid;
    private Integer order_from;

    public String getAmount() {
        return amount;
    }

    public Integer getClient_oid() {
        return client_oid;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getDeal_amount() {
        return deal_amount;
    }

    public String getDeal_price() {
        return deal_price;
    }

    public String getId() {
        return id;
    }

    public String getLimit_oid() {
        return limit_oid;
    }

    public Integer getOrder_from() {
        return order_from;
    }

    public Integer getOrder_side() {
        return order_side;
    }

    public Integer getOrder_type() {
        return order_type;
    }

    public String getPair() {
        return pair;
    }

    public String getPrice() {
        return price;
    }

    public String getReason() {
        return reason;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStop_loss_price() {
        return stop_loss_price;
    }

    public String getTake_profit_price() {
        return take_profit_price;
    }

    public boolean hasSL() {
        // True only when a stop-loss price parses to a value strictly above zero. Empty, zero or
        // negative prices count as not set, as long as getBigDecimalSafe turns bad text into a
        // number.
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(stop_loss_price).compareTo(BigDecimal.ZERO) == 1;
    }

    public boolean hasSP() {
        // The same rule for the take-profit price: only values strictly above zero count as set.
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(take_profit_price).compareTo(BigDecimal.ZERO) == 1;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClient_oid(Integer client_oid) {
        this.client_oid = client_oid;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeal_amount(String deal_amount) {
        this.deal_amount = deal_amount;
    }

    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimit_oid(String limit_oid) {
        this.limit_oid = limit_oid;
    }

    public void setOrder_from(Integer order_from) {
        this.order_from = order_from;
    }

    public void setOrder_side(Integer order_side) {
        this.order_side = order_side;
    }

    public void setOrder_type(Integer order_type) {
        this.order_type = order_type;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStop_loss_price(String stop_loss_price) {
        this.stop_loss_price = stop_loss_price;
    }

    public void setTake_profit_price(String take_profit_price) {
        this.take_profit_price = take_profit_price;
    }

    @Override
    public String toString() {
        // Returns the id, which may be null.
        return getId();
    }
}
