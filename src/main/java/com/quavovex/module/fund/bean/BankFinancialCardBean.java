package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils;

/**
 * Field names match the JSON keys exactly, so renaming a field changes which key fills it.
 */
public class BankFinancialCardBean {

    private Integer id;
    private Integer card_type;
    private String period;
    private String face_value;
    private String rate;
    private String coin_symbol;
    private String rule;
    private String getIt;
    private Integer status;
    private Integer sell_out;
    private String createdAt;
    private String updatedAt;

    // 是否未抢光
    public boolean canGet() {
        // sell_out is a boxed Integer, so a missing sell_out value throws NullPointerException on
        // unboxing here and in isOut.
        return sell_out == 0;
    }

    public Integer getCard_type() {
        return card_type;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFace_value() {
        return face_value;
    }

    public String getGetIt() {
        return getIt;
    }

    /**
     * Parses getIt through getBigDecimalSafe and truncates toward zero, so "1.9" gives 1.
     */
    public int getGetItInt() {
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(getIt).intValue();
    }

    public Integer getId() {
        return id;
    }

    public String getPeriod() {
        return period;
    }

    public String getRate() {
        return rate;
    }

    public String getRule() {
        return rule;
    }

    public Integer getSell_out() {
        return sell_out;
    }

    public Integer getStatus() {
        return status;
    }

    // 是否已领取
    public boolean isGet() {
        // Only an integer part of exactly 1 counts; "1.5" gives true, while "2" and "0" give
        // false.
        return BigDecimalUtils.INSTANCE.getBigDecimalSafe(getIt).intValue() == 1;
    }

    // 是否已抢光
    public boolean isOut() {
        return sell_out == 1;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCard_type(Integer card_type) {
        this.card_type = card_type;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFace_value(String face_value) {
        this.face_value = face_value;
    }

    public void setGetIt(String getIt) {
        this.getIt = getIt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setSell_out(Integer sell_out) {
        this.sell_out = sell_out;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
