package com.quavovex.module.fund.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;

import java.util.List;

public class SmallCoinListBean extends BaseModelBean {

    public List<Result> result;


    public static class Result {

        public ResultBean result;

        public static class ResultBean {

            /**
             * Small-balance coins, plus limits and counters as boxed Integers that are null when
             * absent.
             */
            public List<SmallCoinBean> coinList;
            public Integer maxLimit;
            public Integer minLimit;
            public Integer dayMaxLimit;
            public Integer today;
            public Integer todaySurplus;
            /**
             * 期货套利金 0 未开通 1 已开通
             */
            public Integer contractCoupon;
            /**
             * 杠杆套利金 0 未开通 1 已开通
             */
            public Integer spotCoupon;
            /**
             * 期货体验金 0 未开通 1 已开通
             */
            public Integer experienceCoupon;
            /**
             * 是否开通合约 0 未开通 1 已开通
             */
            public Integer openFutures;

            public static class SmallCoinBean {
                public Integer coinId;
                public String name;
                public String coinSymbol;
                public String balance;
                public String usdt;
                public String usdtRate;

                /**
                 * Only for UI selection state and not expected in the response; a bean built by
                 * Gson without running field initialisers can leave it null.
                 */
                public Boolean isChecked = false;
            }
        }
    }
}
