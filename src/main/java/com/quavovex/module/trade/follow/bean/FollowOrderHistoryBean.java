package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * 跟单交易历史参与
 */
public class FollowOrderHistoryBean extends BaseModelBean {

    /**
     * The payload sits one level deep: result list, then an inner result object.
     */
    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {

            public String total_amount;
            public String total_profit;
            public String benefit_rate;
            public String total_deal_count;
            /**
             * Paging details and the history rows are nested in this object.
             */
            public BenefitListBean benefit_list;
            public String master_id;

            public static class BenefitListBean {

                /**
                 * count and page are ints; the money figures around them are strings.
                 */
                public int count;
                public int page;
                public List<HistoryBean> rows;

                public static class HistoryBean {

                    public String master_id;
                    public String balance;
                    public String master_nickname;
                    public String profit;
                    public String benefit_rate;
                    public String updatedAt;
                }
            }
        }
    }
}
