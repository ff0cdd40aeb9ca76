package com.quavovex.module.fund.analysis.bean;

import com.quavovex.module.fund.R;
import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

public class TodayEarningDetailBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {

        public EarningDetail result;

        public static class EarningDetail {

            public String total_profit_usd;
            public String today;
            public String today_profit_cny;
            public String profit_rate;

            /**
             * Zero counts as non-negative and gets the first slogan; a null or non-numeric
             * profit_rate throws NumberFormatException.
             */
            public int getSlogan() {
                float rate = Float.parseFloat(profit_rate);
                if (rate >= 0) {
                    return R.string.contract_order_share_text_16;
                } else {
                    return R.string.feature_is_long;
                }
            }
        }
    }
}
