package com.quavovex.module.trade.bot.grid.middle.bean;

import com.quavovex.www.quavovex_library.model.DepthBean;

import java.util.List;

public class MiddleGridDoingBean {
    /**
     * Depth levels by side; the adapter reads them through GridDoingBean, not this class.
     */
    public List<DepthBean> asks;
    public List<DepthBean> bids;
    public String pair;
}
