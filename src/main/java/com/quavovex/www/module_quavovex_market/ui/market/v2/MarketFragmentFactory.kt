package com.quavovex.www.module_quavovex_market.ui.market.v2

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager

object MarketFragmentFactory {

    /**
     * Returns null when mdata is neither a Map nor a List, and callers skip such entries.
     */
    fun newInstance(mdata: Any,
                    index: Int,
                    otherIndexTabType: Int = 0,
                    marketPairType: MarketPairManager.MarketPairType,
                    marketAreaType: MarketPairManager.MarketAreaType): RxBaseFragment? {
        return when (mdata) {
            is Map<*, *> -> {
                // Index 1 gives TabMarketFragmentV2. Any other index gives Tab3MarketFragmentV2,
                // which also takes otherIndexTabType.
                when (index) {
                    1 -> {
                        val tabMarketFragment = TabMarketFragmentV2(marketPairType, marketAreaType)
                        tabMarketFragment.apply {
                            this.deepIndex = index
                            this.mDataMap = mdata as Map<String, Any>
                        }
                    }
                    else -> {
                        val tabMarketFragment =
                            Tab3MarketFragmentV2(otherIndexTabType, marketPairType, marketAreaType)
                        tabMarketFragment.apply {
                            this.deepIndex = index
                            this.mDataMap = mdata as Map<String, Any>
                        }
                    }
                }
            }

            is List<*> -> {
                when (marketAreaType) {
                    MarketPairManager.MarketAreaType.ALL_COINS -> {
                        TabMarketAllCoinsItemFragment(marketPairType = marketPairType).apply {
                            this.mDataList = mdata as List<com.quavovex.www.quavovex_library.model.MarketPairBeanV2>
                        }
                    }
                    // The newest-coins page gets no list from mdata; the List is used only to pick
                    // this branch.
                    MarketPairManager.MarketAreaType.NEWEST_COINS -> {
                        TabMarketNewestCoinsItemFragment(marketPairType = marketPairType)
                    }
                    else -> {
                        TabMarketItemFragmentV2(marketPairType).apply {
                            this.mDataList = mdata as List<com.quavovex.www.quavovex_library.model.MarketPairBeanV2>
                        }
                    }
                }
            }
            else -> {
                null
            }
        }
    }

}
