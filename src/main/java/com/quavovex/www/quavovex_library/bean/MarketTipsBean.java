package com.quavovex.www.quavovex_library.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

/**
 * Market tips response; each Result wraps its own cmd, version and item list.
 */
public class MarketTipsBean extends BaseModelBean {
    public List<Result> result;

    public static class Result {
        public String cmd;
        public List<ItemBean> result;
        public String ver;

        /**
         * Prices and amounts are kept as strings, so parse them before doing arithmetic.
         */
        public static class ItemBean {
            public String currency_symbol;

            /** 成交币币种 */
            public String coin_symbol;

            public String last;

            /**
             * Boxed Integer, so id can be null when the field is missing.
             */
            public Integer id;

            public String low;

            public String amount;

            public String change;

            /** 今日价格变化率 */
            public String percent;

            public String vol24H;

            /** 今日最高价 */
            public String high;

            public String createdAt;

        }
    }
}
