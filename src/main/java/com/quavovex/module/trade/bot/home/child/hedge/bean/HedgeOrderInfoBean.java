package com.quavovex.module.trade.bot.home.child.hedge.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;
import com.google.gson.annotations.SerializedName;

public class HedgeOrderInfoBean extends BaseErrorBeanV3 {

    public ResultBean result;

    public static class ResultBean {

        public String orderId;
        /**
         * Integer flag that mirrors the 1/0 value createHedgeOrder sends.
         */
        public int insurance;
        public String openPrice;

        @SerializedName("amountUSDT")
        public String amountUSDT;
        @SerializedName("annualized")
        public String annualized;

        @SerializedName("triggerPrice")
        public String triggerPrice;

        @SerializedName("endedTime")
        public String endedTime;

        @SerializedName("createdAt")
        public String createdAt;

        @SerializedName("totalProfit")
        public String totalProfit;

        @SerializedName("withdrawProfit")
        public String withdrawProfit;

        @SerializedName("currencyPrice")
        public String currencyPrice;

        @SerializedName("currencyProfit")
        public String currencyProfit;


    }
}
