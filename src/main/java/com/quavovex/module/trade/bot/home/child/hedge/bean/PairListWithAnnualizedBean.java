package com.quavovex.module.trade.bot.home.child.hedge.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of margin/pairListWithAnnualized, with 7-day and 30-day rates per pair.
 */
public class PairListWithAnnualizedBean extends BaseErrorBeanV3 {

    public List<ResultBean> result;

    public static class ResultBean {

        @SerializedName("pairId")
        public String pairId;
        @SerializedName("coinPair")
        public String coinPair;
        /**
         * Integer flag sent by the server, not a boolean.
         */
        @SerializedName("enable")
        public int enable;
        @SerializedName("annualizedBySeven")
        public String annualizedBySeven;
        @SerializedName("annualizedByThirty")
        public String annualizedByThirty;

    }
}
