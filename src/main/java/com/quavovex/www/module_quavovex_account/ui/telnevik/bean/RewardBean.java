package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import com.quavovex.www.module_quavovex_account.R;
import com.frank.www.base_library.application.BaseApplication;

public class RewardBean extends BaseRewardBean {


    private String id;
    private Integer user_type;
    private Integer face_value;
    private String used_value;
    private String name;
    private Integer type;
    private Integer in_use;
    private Integer duration;
    private String deadline; // 领取截止日期
    private String createdAt;
    private String start_time; //  生效时间
    private String end_time; // 失效时间
    private Integer p; //  1未领取 2已领取 3已使用 4已失效
    private Integer status;
    private Integer use_status;
    private Integer valid_type;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDeadline() {
        return deadline;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getEnd_time() {
        return end_time;
    }

    public Integer getFace_value() {
        return face_value;
    }

    public String getId() {
        return id;
    }

    public Integer getIn_use() {
        return in_use;
    }

    public String getName() {
        return name;
    }

    public Integer getP() {
        return p;
    }

    public String getStart_time() {
        return start_time;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUse_status() {
        return use_status;
    }

    public String getUsed_value() {
        return used_value;
    }

    public String getUserTypeText() {
        // Switching on a null user_type throws NullPointerException; unknown codes give an empty
        // string.
        switch (user_type) {
            case 0:
                return BaseApplication.getContext().getString(R.string.lab_all_users);
            case 1:
                return BaseApplication.getContext().getString(R.string.lab_new_user);
            case 2:
                return BaseApplication.getContext().getString(R.string.lab_asset_user);
            case 3:
                return BaseApplication.getContext().getString(R.string.lab_quavovex_user);
            case 4:
                return BaseApplication.getContext().getString(R.string.lab_holding_bix_user);
            case 5:
                return BaseApplication.getContext().getString(R.string.bmf_min_coin_coupon);
            case 100:
                return BaseApplication.getContext().getString(R.string.news_activity);
        }
        return "";
    }

    public Integer getUser_type() {
        return user_type;
    }

    public Integer getValid_type() {
        return valid_type;
    }

    /**
     * The p-based checks guard against null, so a missing p makes them all false.
     */
    public boolean isCanUse() {
        return p !=null && p == 2;
    }

    /**
     * Unlike the p checks, isContract, isSpot and isUnReceivedExpired unbox type or status
     * directly and throw NullPointerException when it is null.
     */
    public boolean isContract() {
        return type == 1;
    }

    public boolean isExpired() {
        return p != null && p == 4;
    }

    public boolean isSpot() {
        return type == 0;
    }

    public boolean isUnReceived() {
        return p !=null && p == 1;
    }

    public boolean isUnReceivedExpired() {
        return status == 0;
    }

    public boolean isUsed() {
        return p != null && p == 3;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }


    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFace_value(Integer face_value) {
        this.face_value = face_value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_use(Integer in_use) {
        this.in_use = in_use;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP(Integer p) {
        this.p = p;
    }

    /**
     * Marks the coupon as received on the client side by moving p to 2, which makes isCanUse true
     * without a reload.
     */
    public void setReceived() {
        p=2;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUse_status(Integer use_status) {
        this.use_status = use_status;
    }

    public void setUsed_value(String used_value) {
        this.used_value = used_value;
    }

    public void setUser_type(Integer user_type) {
        this.user_type = user_type;
    }

    public void setValid_type(Integer valid_type) {
        this.valid_type = valid_type;
    }
}
