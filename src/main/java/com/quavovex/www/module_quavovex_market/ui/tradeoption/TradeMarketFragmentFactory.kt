package com.quavovex.www.module_quavovex_market.ui.tradeoption

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.Tab3CoinOptionMarketFragmentV2
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.TabCoinOptionFragmentV2
import com.quavovex.www.module_quavovex_market.ui.market.v2.IMarketFactory
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean

object TradeMarketFragmentFactory : IMarketFactory {
    private fun newInstanceCoinOption(
        bean: MarketFactoryBean,
        mdata: Any,
        index: Int,
        targetPage: Int,
        pair: String?,
        otherIndexTabType: Int = 0,
        marketPairType: MarketPairManager.MarketPairType,
        marketAreaType: MarketPairManager.MarketAreaType
    ) =
        if (mdata is Map<*, *>) {
            when (index) {
                1 -> {
                    TabCoinOptionFragmentV2(marketPairType, marketAreaType).apply {
                        deepIndex = index
                        mDataMap = mdata as Map<String, Any>
                        mTargetPage = targetPage
                        mPair = pair
                        mIMarketFactory = TradeMarketFragmentFactory
                        mFactoryBean = bean
                    }
                }
                else -> {
                    Tab3CoinOptionMarketFragmentV2(
                        otherIndexTabType,
                        marketPairType,
                        marketAreaType
                    ).apply {
                        deepIndex = index
                        mDataMap = mdata as Map<String, Any>
                        mTargetPage = targetPage
                        mPair = pair
                        mIMarketFactory = TradeMarketFragmentFactory
                        mFactoryBean = bean
                    }
                }
            }
        } else if (mdata is List<*>) {
            when (marketAreaType) {
                MarketPairManager.MarketAreaType.ALL_COINS -> {
                    TradeOptionAllCoinsItemFragment(marketPairType).apply {
                        mDataList = mdata as List<com.quavovex.www.quavovex_library.model.MarketPairBeanV2>
                        mTargetPage = targetPage
                        mPair = pair
                        mFactoryBean = bean
                    }
                }
                MarketPairManager.MarketAreaType.NEWEST_COINS -> {
                    TradeOptionNewestCoinsItemFragment(marketPairType).apply {
                        mTargetPage = targetPage
                        mPair = pair
                        mFactoryBean = bean
                    }
                }
                else -> {
                    TradeOptionItemFragment(marketPairType).apply {
                        mDataList = mdata as List<com.quavovex.www.quavovex_library.model.MarketPairBeanV2>
                        mTargetPage = targetPage
                        mPair = pair
                        mFactoryBean = bean
                    }
                }
            }
        } else {
            null
        }

    override fun newInstance(bean: MarketFactoryBean): RxBaseFragment? {
        val mdata = bean.mdata
        val index = bean.index
        val targetPage = bean.targetPage
        val pair = bean.pair
        val otherIndexTabType = bean.otherIndexTabType
        val marketPairType = bean.marketPairType
        val marketAreaType = bean.marketAreaType
        return newInstanceCoinOption(
            bean, mdata, index, targetPage, pair, otherIndexTabType, marketPairType, marketAreaType
        )
    }
}
