package com.quavovex.module.trade.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.google.gson.annotations.SerializedName;

/**
 * Grid order response. The outer result wraps a ResultBean that can itself hold another result.
 */
public class GridOrderBean extends BaseModelBean {

    @SerializedName("result")
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Gson maps a nested "result" object into this same type. Each level may be null when the
         * server leaves it out.
         */
        @SerializedName("result")
        private ResultBean result;

        @SerializedName("status")
        private String status;
        @SerializedName("id")
        private String id;
        @SerializedName("buy_count")
        private String buyCount;
        @SerializedName("sell_count")
        private String sellCount;
        @SerializedName("pair")
        private String pair;
        @SerializedName("base")
        private String base;
        @SerializedName("quote")
        private String quote;
        @SerializedName("ratio")
        private String ratio;
        @SerializedName("slot")
        private String slot;
        @SerializedName("min_price")
        private String minPrice;
        @SerializedName("max_price")
        private String maxPrice;
        @SerializedName("coin_symbol_balance")
        private String coinSymbolBalance;
        @SerializedName("currency_symbol_balance")
        private String currencySymbolBalance;
        @SerializedName("createdAt")
        private String createdAt;
        @SerializedName("updatedAt")
        private String updatedAt;
        @SerializedName("pending_count")
        private String pendingCount;
        @SerializedName("interest")
        private String interest;
        @SerializedName("profit")
        private String profit;
        @SerializedName("ticker_price")
        private String tickerPrice;
        @SerializedName("running_time")
        private String runningTime;
        @SerializedName("baseNum")
        private String baseNum;
        @SerializedName("quoteNum")
        private String quoteNum;
        @SerializedName("finish_time")
        private String finishTime;

        public String getBase() {
            return base;
        }

        public String getBaseNum() {
            return baseNum;
        }

        public String getBuyCount() {
            return buyCount;
        }

        public String getCoinSymbolBalance() {
            return coinSymbolBalance;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getCurrencySymbolBalance() {
            return currencySymbolBalance;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getId() {
            return id;
        }

        public String getInterest() {
            return interest;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getPair() {
            return pair;
        }

        public String getPendingCount() {
            return pendingCount;
        }

        public String getProfit() {
            return profit;
        }

        public String getQuote() {
            return quote;
        }

        public String getQuoteNum() {
            return quoteNum;
        }

        public String getRatio() {
            return ratio;
        }

        public ResultBean getResult() {
            return result;
        }

        public String getRunningTime() {
            return runningTime;
        }

        public String getSellCount() {
            return sellCount;
        }

        public String getSlot() {
            return slot;
        }

        public String getStatus() {
            return status;
        }

        public String getTickerPrice() {
            return tickerPrice;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public void setBaseNum(String baseNum) {
            this.baseNum = baseNum;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        public void setCoinSymbolBalance(String coinSymbolBalance) {
            this.coinSymbolBalance = coinSymbolBalance;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setCurrencySymbolBalance(String currencySymbolBalance) {
            this.currencySymbolBalance = currencySymbolBalance;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }

        public void setPair(String pair) {
            this.pair = pair;
        }

        public void setPendingCount(String pendingCount) {
            this.pendingCount = pendingCount;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public void setQuote(String quote) {
            this.quote = quote;
        }

        public void setQuoteNum(String quoteNum) {
            this.quoteNum = quoteNum;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public void setRunningTime(String runningTime) {
            this.runningTime = runningTime;
        }

        public void setSellCount(String sellCount) {
            this.sellCount = sellCount;
        }

        public void setSlot(String slot) {
            this.slot = slot;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTickerPrice(String tickerPrice) {
            this.tickerPrice = tickerPrice;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
