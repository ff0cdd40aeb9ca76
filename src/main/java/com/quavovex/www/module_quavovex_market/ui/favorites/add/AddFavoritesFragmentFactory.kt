package com.quavovex.www.module_quavovex_market.ui.favorites.add

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.model.MarketBean
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.Tab3CoinOptionMarketFragmentV2
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinOptionFragmentV2
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinOptionItemFragmentV2
import com.quavovex.www.module_quavovex_market.ui.market.v2.IMarketFactory
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean

object AddFavoritesFragmentFactory : IMarketFactory {
    /**
     * Map data gives a tabbed fragment: TabCoinOptionFragmentV2 at index 1, otherwise
     * Tab3CoinOptionMarketFragmentV2 using otherIndexTabType. List data gives a single-list page.
     * Any other type gives null.
     */
    private fun newInstanceCoinOption(mdata: Any, index: Int, targetPage: Int, pair: String?, otherIndexTabType: Int = 0, marketPairType: MarketPairManager.MarketPairType): RxBaseFragment? {
        if (mdata is Map<*, *>) {
            if (index == 1) {
                val fragment = TabCoinOptionFragmentV2(marketPairType = marketPairType)
                fragment.deepIndex = index
                // This cast is unchecked, so wrong key or element types only fail later, when the
                // entries are read.
                fragment.mDataMap = mdata as Map<String, Any>?
                fragment.mTargetPage = targetPage
                fragment.mPair = pair
                // The fragment is given this factory so that its nested levels build their child
                // pages the same way.
                fragment.mIMarketFactory = this
                return fragment
            }
            val fragment = Tab3CoinOptionMarketFragmentV2(marketPairType = marketPairType, tabType = otherIndexTabType)
            fragment.deepIndex = index
            fragment.mDataMap = mdata as Map<String, Any>?
            fragment.mTargetPage = targetPage
            fragment.mPair = pair
            fragment.mIMarketFactory = this
            return fragment
        } else if (mdata is List<*>) {
            // A list page has no sub-tabs, so it gets no deep index and no factory.
            val fragment = TabCoinOptionItemFragmentV2(marketPairType)
            fragment.mDataList = mdata as List<com.quavovex.www.quavovex_library.model.MarketPairBeanV2>?
            fragment.mTargetPage = targetPage
            fragment.mPair = pair
            return fragment
        }
        return null
    }

    override fun newInstance(bean: MarketFactoryBean): RxBaseFragment? {
        val mdata = bean.mdata
        val index = bean.index
        val targetPage = bean.targetPage
        val pair = bean.pair
        val otherIndexTabType = bean.otherIndexTabType
        val marketPairType = bean.marketPairType
        return newInstanceCoinOption(mdata, index, targetPage, pair, otherIndexTabType, marketPairType)
    }
}
