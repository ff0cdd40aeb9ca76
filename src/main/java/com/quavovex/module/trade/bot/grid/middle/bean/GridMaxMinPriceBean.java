package com.quavovex.module.trade.bot.grid.middle.bean;

public class GridMaxMinPriceBean {

    /**
     * Both prices are nullable boxed values; a missing one stays null rather than 0.
     */
    public Double upPrice;//最大收益价格
    public Double downPrice;//清算价格
}
