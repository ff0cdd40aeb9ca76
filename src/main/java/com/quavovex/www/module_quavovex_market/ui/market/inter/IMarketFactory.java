/*
 * Builds a market fragment configured from an IMarketFactoryBean.
 */
package com.quavovex.www.module_quavovex_market.ui.market.inter;

import com.quavovex.www.quavovex_library.base.RxBaseFragment;

public interface IMarketFactory {
     RxBaseFragment newInstance(IMarketFactoryBean bean);
}
