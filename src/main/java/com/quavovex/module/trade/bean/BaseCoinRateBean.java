package com.quavovex.module.trade.bean;

import android.text.TextUtils;

/**
 * Numeric values stay as strings; callers must parse them and handle null when the key is absent.
 */
public class BaseCoinRateBean {
    private String pair;
    private String init_rate_max;
    private String maintain_rate_max;
    private String init_rate;
    private String maintain_rate_init;
    private String init_rate_long;
    private String init_rate_short;
    private String maintain_rate_long;
    private String maintain_rate_short;
    private String risk_level_base;
    private String risk_level_dx;
    /**
     * int fields default to 0 when the key is missing, so 0 cannot be told apart from an absent
     * value.
     */
    private int risk_level_long;
    private int risk_level_short;
    private String pending_long;
    private String pending_short;
    private int risk_level_pending_long;
    private int risk_level_pending_short;
    private String init_rate_dx;
    private String taker_fee;
    private String maker_fee;

    public String getPair() {
        return pair;
    }

    public String getInit_rate_max() {
        return init_rate_max;
    }

    public String getMaintain_rate_max() {
        return maintain_rate_max;
    }

    public String getInit_rate() {
        return init_rate;
    }

    public String getMaintain_rate_init() {
        return maintain_rate_init;
    }

    public String getInit_rate_long() {
        return init_rate_long;
    }

    public String getInit_rate_short() {
        return init_rate_short;
    }

    public String getMaintain_rate_long() {
        return maintain_rate_long;
    }

    public String getMaintain_rate_short() {
        return maintain_rate_short;
    }

    public String getRisk_level_base() {
        return risk_level_base;
    }

    public String getRisk_level_dx() {
        return risk_level_dx;
    }

    public int getRisk_level_long() {
        return risk_level_long;
    }

    public int getRisk_level_short() {
        return risk_level_short;
    }

    public String getPending_long() {
        return pending_long;
    }

    public String getPending_short() {
        return pending_short;
    }

    public int getRisk_level_pending_long() {
        return risk_level_pending_long;
    }

    public int getRisk_level_pending_short() {
        return risk_level_pending_short;
    }

    public String getInit_rate_dx() {
        return init_rate_dx;
    }

    /**
     * Only pair decides emptiness; a bean with pair null or "" counts as empty whatever its other
     * fields hold.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(pair);
    }

    public String getTaker_fee() {
        return taker_fee;
    }

    public String getMaker_fee() {
        return maker_fee;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setInit_rate_max(String init_rate_max) {
        this.init_rate_max = init_rate_max;
    }

    public void setMaintain_rate_max(String maintain_rate_max) {
        this.maintain_rate_max = maintain_rate_max;
    }

    public void setInit_rate(String init_rate) {
        this.init_rate = init_rate;
    }

    public void setMaintain_rate_init(String maintain_rate_init) {
        this.maintain_rate_init = maintain_rate_init;
    }

    public void setInit_rate_long(String init_rate_long) {
        this.init_rate_long = init_rate_long;
    }

    public void setInit_rate_short(String init_rate_short) {
        this.init_rate_short = init_rate_short;
    }

    public void setMaintain_rate_long(String maintain_rate_long) {
        this.maintain_rate_long = maintain_rate_long;
    }

    public void setMaintain_rate_short(String maintain_rate_short) {
        this.maintain_rate_short = maintain_rate_short;
    }

    public void setRisk_level_base(String risk_level_base) {
        this.risk_level_base = risk_level_base;
    }

    public void setRisk_level_dx(String risk_level_dx) {
        this.risk_level_dx = risk_level_dx;
    }

    public void setRisk_level_long(int risk_level_long) {
        this.risk_level_long = risk_level_long;
    }

    public void setRisk_level_short(int risk_level_short) {
        this.risk_level_short = risk_level_short;
    }

    public void setPending_long(String pending_long) {
        this.pending_long = pending_long;
    }

    public void setPending_short(String pending_short) {
        this.pending_short = pending_short;
    }

    public void setRisk_level_pending_long(int risk_level_pending_long) {
        this.risk_level_pending_long = risk_level_pending_long;
    }

    public void setRisk_level_pending_short(int risk_level_pending_short) {
        this.risk_level_pending_short = risk_level_pending_short;
    }

    public void setInit_rate_dx(String init_rate_dx) {
        this.init_rate_dx = init_rate_dx;
    }

    public void setTaker_fee(String taker_fee) {
        this.taker_fee = taker_fee;
    }

    public void setMaker_fee(String maker_fee) {
        this.maker_fee = maker_fee;
    }
}
