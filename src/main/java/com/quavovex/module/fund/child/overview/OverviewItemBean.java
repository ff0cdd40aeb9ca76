package com.quavovex.module.fund.child.overview;

/**
 * title_icon and title_text hold resource ids, used by setImageResource and setText.
 */
public class OverviewItemBean {

    public int title_icon;
    public int title_text;
    public String total_btc;
    public String total_cny;
    public String total_usd;

}
