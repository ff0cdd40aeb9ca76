package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

/**
 * Experience reward. The status checks unbox status, so a null status throws. The sets overlap: 3
 * and 11 both count as go-use, 12 counts as both expired and inactive, and 9 counts as both
 * inactive and inactive-or-expired.
 */
public class ExperienceBean extends BaseRewardBean{

    private Integer active_type;
    private String amount;
    private Integer category;
    private String coin_symbol;
    private String id;
    private Integer period;
    private String show_name;
    private Integer status;
    private String tag;
    private String trade_amount;
    private Integer type;
    private String user_id;
    private String valid_end_time;
    private String valid_start_time;

    public Integer getActive_type() {
        return active_type;
    }

    public void setActive_type(Integer active_type) {
        this.active_type = active_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public void setCoin_symbol(String coin_symbol) {
        this.coin_symbol = coin_symbol;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getValid_end_time() {
        return valid_end_time;
    }

    public void setValid_end_time(String valid_end_time) {
        this.valid_end_time = valid_end_time;
    }

    public String getValid_start_time() {
        return valid_start_time;
    }

    public void setValid_start_time(String valid_start_time) {
        this.valid_start_time = valid_start_time;
    }

    public boolean unUsed() {
        return status == 1 || status == 2;
    }

    public boolean isUsing() {
        return status == 4;
    }

    public boolean goUse() {
        return status == 3 || status == 11;
    }

    public boolean isUsed() {
        return status == 7;
    }

    /**
     * Codes 5, 6, 8, 12 and 13 all count as expired.
     */
    public boolean isExpired() {
        return status == 5 || status == 6 || status == 8 || status == 12 || status == 13;
    }

    public boolean isInactive() {
        return status == 9;
    }

    public boolean isReceive() {
        return status == 10;
    }

    /**
     * Codes 3, 9, 10 and 11 are the states where an expiring-soon label may be shown.
     */
    public boolean isShowExpiredSoonLabProbably() {
        return status == 3 || status == 9 || status == 10 || status == 11;
    }
    public boolean isInactiveContainsExpired() {
        return status == 9 || status == 12;
    }
}
