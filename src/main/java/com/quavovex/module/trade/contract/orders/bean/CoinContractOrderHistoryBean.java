package com.quavovex.module.trade.contract.orders.bean;

import com.quavovex.www.quavovex_library.alias.AliasManager;

/**
 * One position-history log entry. It carries position-level values such as profit, holdings and
 * opening price rather than single-order fields.
 */
public class CoinContractOrderHistoryBean {

    private String id;
    private String user_id;
    private String coin_symbol;
    private String profit;
    /**
     * Both hold_coin and hold_coin_dx stay as raw text. Parsing and scale are left to the code
     * that displays them.
     */
    private String hold_coin;
    private String hold_coin_dx;
    private String fee;
    private String fee_bix;
    private String fee_bix0;
    private String price_open;
    private String pair;
    private int side;
    /**
     * price_log, log_type and model are stored exactly as received; this class reads nothing into
     * their values.
     */
    private String price_log;
    private int log_type;
    private String createdAt;
    private String updatedAt;
    private String position_id;
    private int model;

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFee() {
        return fee;
    }

    public String getFee_bix() {
        return fee_bix;
    }

    public String getFee_bix0() {
        return fee_bix0;
    }

    public String getHold_coin() {
        return hold_coin;
    }

    public String getHold_coin_dx() {
        return hold_coin_dx;
    }

    public String getId() {
        return id;
    }

    public int getLog_type() {
        return log_type;
    }

    public int getModel() {
        return model;
    }

    public String getPair() {
        return pair;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getPrice_log() {
        return price_log;
    }

    public String getPrice_open() {
        return price_open;
    }

    public String getProfit() {
        return profit;
    }

    /**
     * Display name for the pair through the alias lookup, with an empty fallback, the same as
     * CoinContractHistoryBean.
     */
    public String getShowPair() {
        return AliasManager.getAliasPair(pair, "");
    }

    public int getSide() {
        return side;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFee_bix(String fee_bix) {
        this.fee_bix = fee_bix;
    }

    public void setFee_bix0(String fee_bix0) {
        this.fee_bix0 = fee_bix0;
    }

    public void setHold_coin(String hold_coin) {
        this.hold_coin = hold_coin;
    }

    public void setHold_coin_dx(String hold_coin_dx) {
        this.hold_coin_dx = hold_coin_dx;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLog_type(int log_type) {
        this.log_type = log_type;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public void setPrice_log(String price_log) {
        this.price_log = price_log;
    }

    public void setPrice_open(String price_open) {
        this.price_open = price_open;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setSide(int side) {
        this.side = side;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
