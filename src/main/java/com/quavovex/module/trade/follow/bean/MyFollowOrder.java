package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Order summary sits under result, then result; all figures are strings.
 */
public class MyFollowOrder extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public OrderList result;

        public static class OrderList {

            public String follower_uid;
            public String follow_rate;
            public String createdAt;

            public String profit_rate;//总收益率
            public String loss_rate;
            public String total_contract_asset;
            public String sum_balance;
            public String sum_profit;//累计收益
            public String sum_profit_rate;//累计收益率
            public String balance;
            public String freeze;

            public String nickname;//跟单昵称
            public String profit_this_follow;//此次跟单收益

            public String amount;
            public String profit_this_follow_rate;
            public String master_nickname; //交易员昵称
            /**
             * Each order carries its own master_nickname besides the one on the summary.
             */
            public List<OrderBean> orders;

            public static class OrderBean {

                public String contract;
                public String float_profit;
                public String price_force;
                public String price;
                public String leverage_real;
                public String float_profit_rate;
                public String master_nickname;
                public String profit;
                /**
                 * leverage is a string here, unlike LeadOneDetail's int.
                 */
                public String leverage;
                public int order_side;
                public String pair;
                public String margin;
                public String index_price;
            }
        }
    }
}
