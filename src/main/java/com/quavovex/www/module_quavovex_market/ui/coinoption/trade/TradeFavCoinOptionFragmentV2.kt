/*
 * Favourites tab that reuses TradeTabCoinOptionFragmentV2 with its page check switched off.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.trade

class TradeFavCoinOptionFragmentV2 : TradeTabCoinOptionFragmentV2() {

    override fun checkPage() {
        // 不做页面检查
    }
}
