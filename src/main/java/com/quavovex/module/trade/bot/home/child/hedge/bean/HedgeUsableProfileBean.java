package com.quavovex.module.trade.bot.home.child.hedge.bean;

import com.quavovex.www.quavovex_library.model.BaseErrorBeanV3;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of margin/usableProfit, giving the withdrawable amount in the coin and in USDT.
 */
public class HedgeUsableProfileBean extends BaseErrorBeanV3 {

    public ResultBean result;

    public static class ResultBean {

        @SerializedName("coinPair")
        public String coinPair;
        @SerializedName("coinSymbol")
        public String coinSymbol;
        /**
         * Amount in coinSymbol units, the same units withdrawProfile takes.
         */
        @SerializedName("usable")
        public String usable;
        @SerializedName("usableUSDT")
        public String usableUSDT;


    }
}
