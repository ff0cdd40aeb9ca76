package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Follow list sits under result, then result.
 */
public class MyFollowList extends BaseModelBean {

    public List<ResultBeanX> result;
    public static class ResultBeanX {

        public MyFollowInfoBean result;

        public static class MyFollowInfoBean {

            public String benefit_rate;
            public String total_profit;
            public String createdAt;
            public String my_follow_nickname;
            public String total_amount;
            /**
             * May be null when the JSON leaves it out; MyFollowOrderAdapter needs a non-null list.
             */
            public List<FollowListBean> follow_list;

            public static class FollowListBean {

                public String total_float_profit;
                public String user_bind_id;
                public String master_nickname;
                public String amount;
                public String profit_rate;
            }
        }
    }
}
