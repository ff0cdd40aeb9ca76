package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Candle push message; channel and data_type describe the stream and data holds the candles.
 */
public class KlineBean {

    private String channel;
    private int data_type;
    private List<DataBean> data;

    public String getChannel() {
        return channel;
    }

    public int getData_type() {
        return data_type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One candle. Prices and volume are strings so their precision is kept exactly; time is a
     * long.
     */
    public static class DataBean {

        private String close;
        private String high;
        private String low;
        private String open;
        private String pair;
        /**
         * long, because epoch timestamps overflow int.
         */
        private long time;
        private String vol;

        public String getClose() {
            return close;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getOpen() {
            return open;
        }

        public String getPair() {
            return pair;
        }

        public long getTime() {
            return time;
        }

        public String getVol() {
            return vol;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public void setPair(String pair) {
            this.pair = pair;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setVol(String vol) {
            this.vol = vol;
        }
    }
}
