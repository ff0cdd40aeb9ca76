package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Top-level result is a list. Sample values are empty strings, so totals may be "" rather than a
 * number.
 */
public class InvestSummaryBean extends BaseModelBean {

    public List<ResultBean> result;

    public static class ResultBean {

        /**
         * total_asset : {"flag":0,"total_btc":"","total_cny":"","total_usd":""}
         * total_profit : {"equal_btc":"","equal_cny":"","equal_usd":""}
         * yesterday_profit : {"equal_btc":"","equal_cny":"","equal_usd":""}
         * already_buy : 0
         */

        public TotalAssetBean total_asset;
        public TotalProfitBean total_profit;
        public YesterdayProfitBean yesterday_profit;
        /**
         * A primitive int, so it is 0 when absent from the JSON.
         */
        public int already_buy;

        public static class TotalAssetBean {
            /**
             * flag : 0
             * total_btc :
             * total_cny :
             * total_usd :
             */

            public int flag;  //是否已开通投资宝
            public String total_btc;
            public String total_cny;
            public String total_usd;
        }

        public static class TotalProfitBean {
            /**
             * equal_btc :
             * equal_cny :
             * equal_usd :
             */

            public String equal_btc;
            public String equal_cny;
            public String equal_usd;
        }

        public static class YesterdayProfitBean {
            /**
             * equal_btc :
             * equal_cny :
             * equal_usd :
             */

            public String equal_btc;
            public String equal_cny;
            public String equal_usd;
        }
    }
}
