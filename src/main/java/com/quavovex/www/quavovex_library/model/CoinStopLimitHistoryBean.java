package com.quavovex.www.quavovex_library.model;

/**
 * Stop-limit history record; its numeric fields are boxed and stay null when the key is missing.
 */
public class CoinStopLimitHistoryBean {
    private String amount;
    private String book_order_id;
    private Integer book_type;
    private String createdAt;
    private String id;
    private String other_id;
    private String pair;
    private String position_id;
    private String price_book;
    private String price_trigger;
    private String reason;
    private Integer side;
    private String source_id;
    private Integer status;
    private Integer trigger_type;
    private Integer type;
    private String updatedAt;
    private String user_id;

    public String getAmount() {
        return amount;
    }

    public String getBook_order_id() {
        return book_order_id;
    }

    public Integer getBook_type() {
        return book_type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getOther_id() {
        return other_id;
    }

    public String getPair() {
        return pair;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getPrice_book() {
        return price_book;
    }

    public String getPrice_trigger() {
        return price_trigger;
    }

    public String getReason() {
        return reason;
    }

    public Integer getSide() {
        return side;
    }

    public String getSource_id() {
        return source_id;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTrigger_type() {
        return trigger_type;
    }

    public Integer getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isStopProfit() {
        // Unboxes type, so this throws NullPointerException when type was never set; only type 1
        // is stop-profit.
        return type == 1;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBook_order_id(String book_order_id) {
        this.book_order_id = book_order_id;
    }

    public void setBook_type(Integer book_type) {
        this.book_type = book_type;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public void setPrice_book(String price_book) {
        this.price_book = price_book;
    }

    public void setPrice_trigger(String price_trigger) {
        this.price_trigger = price_trigger;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSide(Integer side) {
        this.side = side;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTrigger_type(Integer trigger_type) {
        this.trigger_type = trigger_type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
