package com.quavovex.www.quavovex_library.model;

import java.util.List;

/**
 * Flat depth update with the books at the top level, plus a sequence number.
 */
public class DepthModel {

    private String channel;
    private List<DepthBean> asks;
    private List<DepthBean> bids;
    private String pair;
    private long update_time;

    private int data_type;
    /**
     * Sequence number of the update, kept as received.
     */
    private int seq;

    public List<DepthBean> getAsks() {
        return asks;
    }

    public List<DepthBean> getBids() {
        return bids;
    }

    public String getChannel() {
        return channel;
    }

    public int getData_type() {
        return data_type;
    }

    public String getPair() {
        return pair;
    }

    public int getSeq() {
        return seq;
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

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setPair(String pair) {
        this.pair = pair;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
