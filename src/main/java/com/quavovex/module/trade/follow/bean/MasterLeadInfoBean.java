package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lead info sits under result, then result.
 */
public class MasterLeadInfoBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public LeadInfo result;

        public static class LeadInfo {
            public String sum_lead_profit;
            public String share_rate;
            public List<FollowerPositionBean> follow_now;
            public String contract_user;
            public List<FollowListBean> follow_list;
            public String net_value_rate;
            public String nickname;
            public String in_follow_amount;
            public String bind_user;
            public String desc;
            public String init_user;
            /**
             * status is an int, while FollowerPositionBean.status is a string.
             */
            public int status;
            public String win_rate;
            public String sum_float_profit;
            public List<FollowerOrderBean> orders;
            public String benefit7days;
            public String sum_contract_profit;
            public String unpay_benefit_total;

            /**
             * Holds int and double figures where FollowerOrderBean uses strings; orders itself is
             * typed as FollowerOrderBean.
             */
            public static class LeadOrdersBean {

                public int user_id;
                public String pair;
                public String price;
                public String profit;
                public int order_side;
                public int leverage;
                public int contract;
                public String price_force;
                public String leverage_real;
                public String margin;
                public double float_profit;
                public String float_profit_rate;
            }

            public static class FollowListBean {

                public String createdAt;
                public String nickname;
                public String balance;
                public String float_profit;
                public String profit;
            }

            public static class FollowerPositionBean {

                public String status;
                public String createdAt;
                public String real_profit;
                public String user_bind_id;
                public String nickname;
                public String share_profit;
                public String amount;
                public String follow_rate;
                public String share_rate;
            }

            public int initUserInt(){
                // BigDecimal accepts decimals like "3.0" and truncates them; a null init_user
                // throws.
                return new BigDecimal(init_user).intValue();
            }

            public String totalUser(){
                // Example: init_user "3" and bind_user "4" give "7". parseInt rejects decimals or
                // null, and a huge sum can overflow int.
                return "" + (Integer.parseInt(init_user) + Integer.parseInt(bind_user));
            }
        }
    }
}
