package com.quavovex.module.trade.activity.rate;

import android.text.TextUtils;

import com.quavovex.www.quavovex_library.utils.DateUtils;

/**
 * Holds one funding-rate record as the server sends it; all values stay strings and are shown
 * unparsed.
 */
public class PremiumRate {

    public String fund_rate_down;
    public String fund_rate_up;
    private int id;
    private String pair;
    private String updatedAt;
    private String fund_rate;
    /**
     * Eight hours in milliseconds: 8 * 60 * 60 * 1000 = 28800000, added to createdAt before it is
     * formatted.
     */
    private final long eightH = 28800000L;//handle时区，加8小时

    public int getId() {
        return id;
    }

    public String getPair() {
        return pair;
    }

    public String getFund_rate_down() {
        return fund_rate_down;
    }

    public String getFund_rate_up() {
        return fund_rate_up;
    }



    public String getFund_rate() {
        return fund_rate;
    }

    /**
     * Prefers fund_rate_up and falls back to fund_rate when fund_rate_up is null or empty.
     */
    public String getFundRate() {
        if (TextUtils.isEmpty(fund_rate_up)) {
            return fund_rate;
        }
        return fund_rate_up;
    }

    public String createdAt;

    public String close;

    /**
     * Reads createdAt, not the updatedAt field, and shifts it by eightH before formatting.
     */
    public String getUpdatedAt() {
        return DateUtils.getTimeAt(DateUtils.getMillisecond(createdAt) + eightH);
    }

    public String getClose() {
        return close;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setFund_rate_down(String fund_rate_down) {
        this.fund_rate_down = fund_rate_down;
    }

    public void setFund_rate_up(String fund_rate_up) {
        this.fund_rate_up = fund_rate_up;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setFund_rate(String fund_rate) {
        this.fund_rate = fund_rate;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
