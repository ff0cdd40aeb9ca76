package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Push message carrying index data for a channel; data_type and binary are kept raw as received.
 */
public class MarginTokenIndexBean {

    private String binary;
    private String channel;
    private int data_type;
    /**
     * Null when the message has no data array.
     */
    private List<DataBean> data;

    public String getBinary() {
        return binary;
    }

    public String getChannel() {
        return channel;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getData_type() {
        return data_type;
    }

    public void setBinary(String binary) {
        this.binary = binary;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    /**
     * One index tick; prices and changes stay strings so the server's decimal text is kept
     * exactly, and only time is numeric.
     */
    public static class DataBean {

        private String amount;
        private String change;
        private String coin_symbol;
        private String currency_symbol;
        private String high;
        private String high_cny;
        private String high_usd;
        /**
         * The id is a string here, unlike the int ids of the other beans.
         */
        private String id;
        private String is_hide;
        private String last;
        private String last_cny;
        private String last_usd;
        private String low;
        private String low_cny;
        private String low_usd;
        private String percent;
        /**
         * Primitive long, so an absent time reads as 0.
         */
        private long time;
        private String vol24H;

        public String getAmount() {
            return amount;
        }

        public String getChange() {
            return change;
        }

        public String getCoin_symbol() {
            return coin_symbol;
        }

        /**
         * Builds the contract pair key by prefixing "4" to the underscore pair: coin "BTC" with
         * currency "USDT" gives "4BTC_USDT". A null symbol becomes the text "null".
         */
        public String getContractPair() {
            return "4" + coin_symbol + "_" + currency_symbol;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public String getHigh() {
            return high;
        }

        public String getHigh_cny() {
            return high_cny;
        }

        public String getHigh_usd() {
            return high_usd;
        }

        public String getId() {
            return id;
        }

        public String getIs_hide() {
            return is_hide;
        }

        public String getLast() {
            return last;
        }

        public String getLast_cny() {
            return last_cny;
        }

        public String getLast_usd() {
            return last_usd;
        }

        public String getLow() {
            return low;
        }

        public String getLow_cny() {
            return low_cny;
        }

        public String getLow_usd() {
            return low_usd;
        }

        public String getPercent() {
            return percent;
        }

        public long getTime() {
            return time;
        }

        public String getVol24H() {
            return vol24H;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public void setCoin_symbol(String coin_symbol) {
            this.coin_symbol = coin_symbol;
        }

        public void setCurrency_symbol(String currency_symbol) {
            this.currency_symbol = currency_symbol;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public void setHigh_cny(String high_cny) {
            this.high_cny = high_cny;
        }

        public void setHigh_usd(String high_usd) {
            this.high_usd = high_usd;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_hide(String is_hide) {
            this.is_hide = is_hide;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public void setLast_cny(String last_cny) {
            this.last_cny = last_cny;
        }

        public void setLast_usd(String last_usd) {
            this.last_usd = last_usd;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public void setLow_cny(String low_cny) {
            this.low_cny = low_cny;
        }

        public void setLow_usd(String low_usd) {
            this.low_usd = low_usd;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setVol24H(String vol24H) {
            this.vol24H = vol24H;
        }
    }
}
