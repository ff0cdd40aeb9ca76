package com.quavovex.www.module_quavovex_market.ui.market.v2;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;

/**
 * Builds the page fragment for one market tab from the values carried in a MarketFactoryBean.
 */
public interface IMarketFactory {
    /**
     * 返回创建的fragment
     */
    RxBaseFragment newInstance(MarketFactoryBean mdata);
}
