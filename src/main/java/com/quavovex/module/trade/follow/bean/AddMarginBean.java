package com.quavovex.module.trade.follow.bean;

/**
 * Amounts are kept as strings, so no number parsing happens here.
 */
public class AddMarginBean {
    public String userBindId;
    public String amount;
    public String freeze;
}
