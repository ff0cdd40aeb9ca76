package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils;

import java.util.List;

/**
 * Detail sits under result, then result; its counts and amounts are strings except
 * total_contract_asset.
 */
public class MasterDetailBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public MasterDetail result;
        public static class MasterDetail {

            public boolean is_my_master;
            /**
             * Field name spelling is kept as is.
             */
            public FolowsProfitListBean folows_profit_list;
            public String master_total_benefit;
            public String force_count;
            public String follow_total_amount;
            public String force_amount;
            public String follow_total_count;
            public String in_follow_count;
            public String deal_days;
            public String user_bind_id;
            public String deal_count;
            public String sum_lead_profit;
            public String sum_contract_profit;
            public String balance;
            public String share_rate;
            /**
             * A float, unlike the string amounts beside it.
             */
            public float total_contract_asset;
            public List<FollowerOrderBean> orders;
            public List<TraderDealLog> deal_log;

            /**
             * Delegates to format4Down with the raw string; what happens on null is up to that
             * utility.
             */
            public String formatFollowTotalAmount() {
                return NumberFormatUtils.format4Down(follow_total_amount);
            }

            public static class FolowsProfitListBean {

                public int count;
                public int page;
                /**
                 * Reuses FollowerOrderRecord for each row.
                 */
                public List<FollowerOrderRecord> rows;
            }
        }
    }
}
