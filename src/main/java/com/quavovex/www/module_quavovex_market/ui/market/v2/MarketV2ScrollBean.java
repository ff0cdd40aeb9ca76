package com.quavovex.www.module_quavovex_market.ui.market.v2;

/**
 * Carries whether the market list should scroll back to the top.
 */
public class MarketV2ScrollBean {
    /**
     * 是否需要置顶
     */
    public boolean isScroll = false;
}
