package com.quavovex.www.quavovex_library.model;

import com.quavovex.privolix.data.bean.TickerData;

/**
 * All fields are private with matching accessors. The numeric fields are int primitives, so a
 * value that is never set reads as 0, not null.
 */
public class TransTickerBean {

    private int binary;
    private String channel;
    /**
     * The ticker payload is held as the shared TickerData type. Code that reads this bean depends
     * on that type's fields as they are defined elsewhere.
     */
    private TickerData data;
    private int data_type;

    public int getBinary() {
        return binary;
    }

    public String getChannel() {
        return channel;
    }

    public TickerData getData() {
        return data;
    }

    public int getData_type() {
        return data_type;
    }

    public void setBinary(int binary) {
        this.binary = binary;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(TickerData data) {
        this.data = data;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }
}
