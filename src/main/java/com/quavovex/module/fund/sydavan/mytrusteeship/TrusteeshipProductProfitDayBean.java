package com.quavovex.module.fund.sydavan.mytrusteeship;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

/**
 * Response shape for a product's asset and profit totals; Gson fills the fields from the
 * snake_case keys in the annotations.
 */
public class TrusteeshipProductProfitDayBean extends BaseModelBean {
    @SerializedName("total_asset")
    private TotalAssetBean totalAsset;
    @SerializedName("total_profit")
    private TotalProfitBean totalProfit;
    @SerializedName("yesterday_profit")
    private YesterdayProfitBean yesterdayProfit;

    public TotalAssetBean getTotalAsset() {
        return totalAsset;
    }

    public TotalProfitBean getTotalProfit() {
        return totalProfit;
    }

    public YesterdayProfitBean getYesterdayProfit() {
        return yesterdayProfit;
    }

    public void setTotalAsset(TotalAssetBean totalAsset) {
        this.totalAsset = totalAsset;
    }

    public void setTotalProfit(TotalProfitBean totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setYesterdayProfit(YesterdayProfitBean yesterdayProfit) {
        this.yesterdayProfit = yesterdayProfit;
    }

    /**
     * Total holdings in BTC, USD and CNY, all kept as strings so they are shown without float
     * rounding.
     */
    public static class TotalAssetBean {
        /**
         * flag : 1
         * total_btc : string
         * total_usd : string
         * total_cny : string
         */

        @SerializedName("flag")
        private int flag;
        @SerializedName("total_btc")
        private String totalBtc;
        @SerializedName("total_usd")
        private String totalUsd;
        @SerializedName("total_cny")
        private String totalCny;

        public int getFlag() {
            return flag;
        }

        public String getTotalBtc() {
            return totalBtc;
        }

        public String getTotalUsd() {
            return totalUsd;
        }

        public String getTotalCny() {
            return totalCny;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setTotalBtc(String totalBtc) {
            this.totalBtc = totalBtc;
        }

        public void setTotalUsd(String totalUsd) {
            this.totalUsd = totalUsd;
        }

        public void setTotalCny(String totalCny) {
            this.totalCny = totalCny;
        }
    }

    /**
     * Accumulated profit in BTC and CNY; unlike yesterday's profit it has no USD field.
     */
    public static class TotalProfitBean {
        /**
         * equal_btc : string
         * equal_cny : string
         */

        @SerializedName("equal_btc")
        private String equalBtc;
        @SerializedName("equal_cny")
        private String equalCny;

        public String getEqualBtc() {
            return equalBtc;
        }

        public String getEqualCny() {
            return equalCny;
        }

        public void setEqualBtc(String equalBtc) {
            this.equalBtc = equalBtc;
        }

        public void setEqualCny(String equalCny) {
            this.equalCny = equalCny;
        }
    }

    /**
     * Previous day's profit in BTC, USD and CNY, kept as strings like the other amounts.
     */
    public static class YesterdayProfitBean {
        /**
         * equal_btc : string
         * equal_usd : string
         * equal_cny : string
         */

        @SerializedName("equal_btc")
        private String equalBtc;
        @SerializedName("equal_usd")
        private String equalUsd;
        @SerializedName("equal_cny")
        private String equalCny;

        public String getEqualBtc() {
            return equalBtc;
        }

        public String getEqualUsd() {
            return equalUsd;
        }

        public String getEqualCny() {
            return equalCny;
        }

        public void setEqualBtc(String equalBtc) {
            this.equalBtc = equalBtc;
        }

        public void setEqualUsd(String equalUsd) {
            this.equalUsd = equalUsd;
        }

        public void setEqualCny(String equalCny) {
            this.equalCny = equalCny;
        }
    }
}
