package com.quavovex.module.fund.bean;

/**
 * 内部记录
 */
public class InternalRecordBean {

    /**
     * Sender and receiver ids are strings and type is an int whose values are not interpreted
     * here. A missing type reads as 0.
     */
    private String user_id_from;
    private String real_name;
    private String user_id_to;
    private String email;
    private String coin_symbol;
    private String amount;
    private int type;
    private String createdAt;
    private String comment;

    public String getAmount() {
        return amount;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public String getReal_name() {
        return real_name;
    }

    public int getType() {
        return type;
    }

    public String getUser_id_from() {
        return user_id_from;
    }

    public String getUser_id_to() {
        return user_id_to;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id_from(String user_id_from) {
        this.user_id_from = user_id_from;
    }

    public void setUser_id_to(String user_id_to) {
        this.user_id_to = user_id_to;
    }
}
