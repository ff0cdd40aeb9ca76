/*
 * Picks a page fragment for a pair-data node from its runtime type and depth. A map at index 1
 * becomes TabCoinOptionFragmentV2, and a map at any other index becomes
 * Tab3CoinOptionMarketFragmentV2 with the extra tab type. A list becomes
 * TabCoinOptionItemFragmentV2, and anything else gives null. Map-backed fragments also receive
 * their depth index and this factory as mIMarketFactory, while list-backed fragments get neither.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.Tab3CoinOptionMarketFragmentV2
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinOptionFragmentV2
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinOptionItemFragmentV2
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactory
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactoryBean

class OptionV2Factory : IMarketFactory {

    private fun newInstanceCoinOption(mdata: Any, index: Int, targetPage: Int, pair: String?, otherIndexTabType: Int = 0): RxBaseFragment? {
        return when (mdata) {
            is Map<*, *> -> {
                // For example, CoinOptionV2Activity always passes 1 and so gets
                // TabCoinOptionFragmentV2 for a map, while index 2 would produce the Tab3 variant.
                return when (index) {
                    1 -> {
                        TabCoinOptionFragmentV2().apply {
                            deepIndex = index
                            mDataMap = mdata as Map<String, Any>
                            mTargetPage = targetPage
                            mPair = pair
                            mIMarketFactory = this@OptionV2Factory
                        }
                    }
                    else -> {
                        // otherIndexTabType is used only on this branch and defaults to 0.
                        Tab3CoinOptionMarketFragmentV2(otherIndexTabType).apply {
                            deepIndex = index
                            mDataMap = mdata as Map<String, Any>
                            mTargetPage = targetPage
                            mPair = pair
                            mIMarketFactory = this@OptionV2Factory
                        }
                    }
                }

            }
            is List<*> -> {
                // A list is handled the same way at every depth. It is given no deepIndex and no
                // factory.
                TabCoinOptionItemFragmentV2().apply {
                    mDataList = mdata as List<com.quavovex.www.quavovex_library.model.MarketPairBeanV2>
                    mTargetPage = targetPage
                    mPair = pair
                }
            }
            else -> {
                // Callers treat null as "no page"; CoinOptionV2Activity drops the entry.
                null
            }
        }
    }

    /**
     * Unpacks the bean's fields into the type-based dispatch above.
     */
    override fun newInstance(bean: IMarketFactoryBean): RxBaseFragment? {
        return newInstanceCoinOption(bean.mdata, bean.index, bean.targetPage, bean.pair, bean.otherIndexTabType)
    }
}
