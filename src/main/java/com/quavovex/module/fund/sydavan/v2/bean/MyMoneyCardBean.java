package com.quavovex.module.fund.sydavan.v2.bean;

/**
 * Card entry; card_id is Integer here but String in CardApplyItemBean, so ids cannot be compared
 * without conversion. end_time and status are boxed and stay null when absent.
 */
public class MyMoneyCardBean {
    private Integer card_id;
    private Integer card_type;
    private String card_value;
    private String coin_symbol;
    private String createdAt;
    private Long end_time;
    private String fp;
    private Integer status;

    public Integer getCard_id() {
        return card_id;
    }

    public Integer getCard_type() {
        return card_type;
    }

    public String getCard_value() {
        return card_value;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public String getFp() {
        return fp;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCard_id(Integer card_id) {
        this.card_id = card_id;
    }

    public void setCard_type(Integer card_type) {
        this.card_type = card_type;
    }

    public void setCard_value(String card_value) {
        this.card_value = card_value;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
