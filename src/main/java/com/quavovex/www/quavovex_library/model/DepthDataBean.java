package com.quavovex.www.quavovex_library.model;

import java.util.ArrayList;
import java.util.List;

public class DepthDataBean {

    private String channel;
    private DataBean data;
    private int data_type;

    public String getChannel() {
        return channel;
    }

    public DataBean getData() {
        return data;
    }

    public int getData_type() {
        return data_type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public static class DataBean {
        /**
         * Creates the list first if it is null, so the ask list is empty and non-null afterward.
         */
        public void clearAsks() {
            if (asks == null) {
                asks = new ArrayList<>();
            }
            asks.clear();
        }

        /**
         * Same null guard as for the asks.
         */
        public void clearBids() {
            if (bids == null) {
                bids = new ArrayList<>();
            }
            bids.clear();
        }

        private String pair;
        /**
         * Starts empty, but a setter or the parser can replace it with null.
         */
        private List<DepthBean> asks = new ArrayList<>();
        private List<DepthBean> bids = new ArrayList<>();
        private long update_time;

        /**
         * Not a server key; it is set only through setMaxNum.
         */
        private long mMaxNum;

        public List<DepthBean> getAsks() {
            return asks;
        }

        public List<DepthBean> getBids() {
            return bids;
        }

        public long getMaxNum() {
            return mMaxNum;
        }

        public String getPair() {
            return pair;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setAsks(List<DepthBean> asks) {
            this.asks = asks;
        }

        public void setBids(List<DepthBean> bids) {
            this.bids = bids;
        }

        public void setMaxNum(long mMaxNum) {
            this.mMaxNum = mMaxNum;
        }

        public void setPair(String pair) {
            this.pair = pair;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

    }
}
