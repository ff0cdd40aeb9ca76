package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * 胜率及底部盈亏数据
 */
public class PeriodWinRateBean extends BaseModelBean {
    public List<ResultBeanX> result;

    public static class ResultBeanX {
        public ResultBean result;
        /**
         * Win count, win rate and total profit, all kept as strings as sent.
         */
        public static class ResultBean {
            public String total_profit;
            public String win_num;
            public String win_rate;
        }
    }

}
