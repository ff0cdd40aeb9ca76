/*
 * Reuses the coin option tab fragment as it is, except that it returns a trade-specific tab
 * layout.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.trade

import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinOptionFragmentV2

open class TradeTabCoinOptionFragmentV2 : TabCoinOptionFragmentV2() {
    override fun getLayoutId(): Int {
        return R.layout.bmk_frag_market_tab_trade_v2
    }

}
