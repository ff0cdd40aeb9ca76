package com.quavovex.www.module_quavovex_account.ui.telnevik.bean;

import android.content.Context;

import com.quavovex.www.quavovex_library.utils.DateUtils;
import com.quavovex.www.module_quavovex_account.R;

public class InterestBean extends BaseRewardBean {

    public Integer id;
    public String name;
    public String product_type;
    public Double discount_limit;
    public String period_of_validity;
    public String desc;
    public String rule;
    public Integer use_status;
    public Integer  reward_method;
    public Integer amc_id;
    public String start_takeeffect_time;
    public String end_takeeffect_time;

    public String now_time; //服务器当前时间

    /**
     * A null reward_method gives "--", but an unknown code gives an empty string.
     */
    public String getMethod(Context context) {
        if(reward_method == null){
            return "--";
        }
        switch (reward_method) {
            case 1:
                return context.getString(R.string.bac_register_reward);
            case 2:
                return context.getString(R.string.bac_invest_reward);
            case 3:
                return context.getString(R.string.bac_invite_reward);
            case 4:
                return context.getString(R.string.bac_activity_reward);
        }
        return "";
    }

    public String getType(Context context) {
        // Switching on a null product_type throws NullPointerException; only "1" to "3" are mapped
        // and anything else gives "--".
        switch (product_type) {
            case "1":
                return context.getString(R.string.bac_product_risk);
            case "2":
                return context.getString(R.string.bac_product_stable);
            case "3":
                return context.getString(R.string.bac_product_star);
        }
        return "--";
    }

    /**
     * Compares against the server's now_time, not the device clock, so a wrong phone clock does
     * not change the result.
     */
    public boolean isCanUse() {
        long nowMill=DateUtils.getMillisecond(now_time);
        return DateUtils.getMillisecond(start_takeeffect_time)<=nowMill;
    }

    /**
     * Strictly after the end time, so at exactly the end millisecond it is not yet expired.
     */
    public boolean isExpire() {
        return DateUtils.getMillisecond(now_time)>DateUtils.getMillisecond(end_takeeffect_time);
    }

    public int getIndex() {
        return 2;
    }

    public boolean isSoonExpire() {
        long nowMill=DateUtils.getMillisecond(now_time);
        long endMill=DateUtils.getMillisecond(end_takeeffect_time);
        // The window is 3 days: 3*24*60*60*1000 = 259200000 ms, which still fits in an int.
        // Already expired coupons are excluded by endMill>nowMill.
        return endMill>nowMill&&endMill-nowMill<3*24*60*60*1000;
    }
}
