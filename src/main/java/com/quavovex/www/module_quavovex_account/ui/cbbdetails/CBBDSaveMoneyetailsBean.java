package com.quavovex.www.module_quavovex_account.ui.cbbdetails;

/**
 * Plain data holder for one savings product's details. Amounts, rates and times are kept as
 * strings, so callers must parse them and handle null themselves. The Integer fields may be null
 * when a value is absent, so unboxing them without a check can throw.
 */
public class CBBDSaveMoneyetailsBean {

    private String id;
    private String finish;
    private Integer type;
    private String describe;
    private Integer mode;
    /**
     * Kept as text as received. No numeric parsing or range check happens here.
     */
    private String interest_rate;
    private String coin_symbol;
    private String interest_symbol;
    private String lock_period;
    private String min_amount;
    private String max_amount;
    private Integer target;
    private String start_time;
    private String end_time;
    private String display_time;
    private String period;
    private Integer status;
    private String invest_count;
    private String interest_time;
    private String unlock_time;
    /**
     * Boxed Integer, so null stands apart from 0. Callers comparing it to a constant should handle
     * null first.
     */
    private Integer is_old;

    public String getId() {
        return id;
    }

    public String getFinish() {
        return finish;
    }

    public Integer getType() {
        return type;
    }

    public String getDescribe() {
        return describe;
    }

    public Integer getMode() {
        return mode;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getInterest_symbol() {
        return interest_symbol;
    }

    public String getLock_period() {
        return lock_period;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public Integer getTarget() {
        return target;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDisplay_time() {
        return display_time;
    }

    public String getPeriod() {
        return period;
    }

    public Integer getStatus() {
        return status;
    }

    public String getInvest_count() {
        return invest_count;
    }

    public String getInterest_time() {
        return interest_time;
    }

    public String getUnlock_time() {
        return unlock_time;
    }

    public Integer getIs_old() {
        return is_old;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setInterest_rate(String interest_rate) {
        this.interest_rate = interest_rate;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public void setInterest_symbol(String interest_symbol) {
        this.interest_symbol = interest_symbol;
    }

    public void setLock_period(String lock_period) {
        this.lock_period = lock_period;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setInvest_count(String invest_count) {
        this.invest_count = invest_count;
    }

    public void setInterest_time(String interest_time) {
        this.interest_time = interest_time;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }

    public void setIs_old(Integer is_old) {
        this.is_old = is_old;
    }
}
