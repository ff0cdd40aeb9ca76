package com.quavovex.module.fund.analysis.bean;

/**
 * One BTC point; profit_rate is read at the same index as the user's asset detail.
 */
public class BTCKLine {
    public String createdAt;

    public String open;
    public float profit_rate;
}
