/*
 * Turns a MarketFactoryBean into a coin-option fragment, choosing the fragment type by the runtime
 * shape of mdata. A Map at index 1 becomes a TabCoinOptionFragmentV2, and any other Map becomes a
 * Tab3CoinOptionMarketFragmentV2. A List becomes a FloatingTabCoinOptionItemFragmentV2, and
 * anything else yields null, which callers must handle. The Map-based fragments receive this
 * object as their factory.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites.add

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.FloatingTabCoinOptionItemFragmentV2
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.Tab3CoinOptionMarketFragmentV2
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinOptionFragmentV2
import com.quavovex.www.module_quavovex_market.ui.market.v2.IMarketFactory
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean

object AddFloatingPairFragmentFactory : IMarketFactory {

    override fun newInstance(bean: MarketFactoryBean): RxBaseFragment? {
        // Every bean field is passed through, so the default for otherIndexTabType never applies
        // on this path.
        return newInstanceCoinOption(bean.mdata, bean.index, bean.targetPage, bean.pair, bean.otherIndexTabType, bean.marketPairType)
    }

    private fun newInstanceCoinOption(mdata: Any, index: Int, targetPage: Int, pair: String?, otherIndexTabType: Int = 0, marketPairType: MarketPairManager.MarketPairType): RxBaseFragment? {
        val fragment: RxBaseFragment
        return if (mdata is Map<*, *>) {
            if (index == 1) {
                fragment = TabCoinOptionFragmentV2(marketPairType)
                fragment.deepIndex = index
                fragment.mDataMap = mdata as Map<String, Any>
                fragment.mTargetPage = targetPage
                fragment.mPair = pair
                // Handing back this factory means fragments one level deeper are built by the same
                // index and type rules.
                fragment.mIMarketFactory = this

            } else {
                fragment = Tab3CoinOptionMarketFragmentV2(otherIndexTabType, marketPairType)
                fragment.deepIndex = index
                fragment.mDataMap = mdata as Map<String, Any>
                fragment.mTargetPage = targetPage
                fragment.mPair = pair
                fragment.mIMarketFactory = this

            }
            fragment
        } else if (mdata is List<*>) {
            fragment = FloatingTabCoinOptionItemFragmentV2(marketPairType)
            fragment.mDataList = mdata as List<Any>
            fragment.mTargetPage = targetPage
            fragment.mPair = pair
            fragment
        } else null
    }


}
