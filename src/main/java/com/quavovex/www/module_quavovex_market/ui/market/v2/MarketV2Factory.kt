/*
 * Chooses which market tab fragment to build from the runtime type of mdata and the tab index. A
 * map yields a tab fragment that carries deepIndex and the map. A list yields an item fragment
 * that carries the pairs, and any other input yields null.
 */
package com.quavovex.www.module_quavovex_market.ui.market.v2

import com.quavovex.www.quavovex_library.base.RxBaseFragment

object MarketV2Factory {
    fun newInstance(mdata: Any, index: Int, otherIndexTabType: Int = 0, isExchangeArea: Boolean = false): RxBaseFragment? {
        when (mdata) {
            is Map<*, *> -> {
                // Index 1 gets TabMarketFragmentV2, and every other index gets
                // Tab3MarketFragmentV2 configured by otherIndexTabType.
                return if (index == 1) {
                    TabMarketFragmentV2(isExchangeArea).also {
                        it.deepIndex = index
                        it.mDataMap = mdata as Map<String, Any>
                    }
                } else {
                    Tab3MarketFragmentV2(otherIndexTabType, isExchangeArea).also {
                        it.deepIndex = index
                        it.mDataMap = mdata as Map<String, Any>
                    }
                }
            }
            is List<*> -> {
                return TabMarketItemFragmentV2(isExchangeArea).also {
                    // The cast is unchecked, so the element type is not verified here.
                    it.mDataList = mdata as List<com.quavovex.www.quavovex_library.model.MarketPairBeanV2>
                }
            }
            else -> return null
        }
    }
}
