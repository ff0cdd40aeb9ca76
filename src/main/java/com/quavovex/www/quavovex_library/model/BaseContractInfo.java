package com.quavovex.www.quavovex_library.model;

/**
 * Per-pair contract settings; numbers are kept as strings exactly as the JSON sends them.
 */
public class BaseContractInfo {
    /**
     * leverage_min : 1
     * taker_fee : 0.0006
     * pair : BNT_USDT
     * maker_fee : 0.0002
     * leverage_max : 50
     */

    private String leverage_min;
    private String taker_fee;
    private String pair;
    private String maker_fee;
    /**
     * Leverage limits are strings, so callers must parse them and handle missing values
     * themselves.
     */
    private String leverage_max;
    /**
     * id : 10
     * leverage_init : 20
     * coin_symbol : BCH
     * pending_max : 200
     * open_max_per : 0.09
     * hold_max : 10
     * risk_level_dx : 100000,250000,500000,1000000,2000000,3000000,50000000
     * value : 0.01
     */


    private int id;
    private String leverage_init;
    private String coin_symbol;
    private int pending_max;
    /**
     * Unlike the other fields this one has no sample above; it stays 0 when the JSON omits it.
     */
    private int price_precision;
    private String open_max_per;
    private String hold_max;
    /**
     * Comma separated thresholds, going by the sample value above; nothing here parses or checks
     * them.
     */
    private String risk_level_dx;
    /**
     * risk_level_base : 8.33
     */

    private String risk_level_base;
    private String value;

    public String getLeverage_min() {
        return leverage_min;
    }

    public String getTaker_fee() {
        return taker_fee;
    }

    public String getPair() {
        return pair;
    }

    public String getMaker_fee() {
        return maker_fee;
    }

    public String getLeverage_max() {
        return leverage_max;
    }

    public int getId() {
        return id;
    }

    public String getLeverage_init() {
        return leverage_init;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public int getPending_max() {
        return pending_max;
    }

    public int getPrice_precision() {
        return price_precision;
    }

    public String getOpen_max_per() {
        return open_max_per;
    }

    public String getHold_max() {
        return hold_max;
    }

    public String getRisk_level_dx() {
        return risk_level_dx;
    }

    public String getRisk_level_base() {
        return risk_level_base;
    }

    public String getValue() {
        return value;
    }

    public void setLeverage_min(String leverage_min) {
        this.leverage_min = leverage_min;
    }

    public void setTaker_fee(String taker_fee) {
        this.taker_fee = taker_fee;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setMaker_fee(String maker_fee) {
        this.maker_fee = maker_fee;
    }

    public void setLeverage_max(String leverage_max) {
        this.leverage_max = leverage_max;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeverage_init(String leverage_init) {
        this.leverage_init = leverage_init;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setPending_max(int pending_max) {
        this.pending_max = pending_max;
    }

    public void setPrice_precision(int price_precision) {
        this.price_precision = price_precision;
    }

    public void setOpen_max_per(String open_max_per) {
        this.open_max_per = open_max_per;
    }

    public void setHold_max(String hold_max) {
        this.hold_max = hold_max;
    }

    public void setRisk_level_dx(String risk_level_dx) {
        this.risk_level_dx = risk_level_dx;
    }

    public void setRisk_level_base(String risk_level_base) {
        this.risk_level_base = risk_level_base;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
