/*
 * Creates the market-list fragments for one account type from an IMarketFactoryBean. newInstance
 * passes the bean's fields to newInstanceCoinOption, which first stamps the account type onto the
 * bean and then chooses by the runtime shape of mdata. A Map produces a tab fragment, a List
 * produces the favourites fragment, and anything else produces null. The Map-based fragments
 * receive this factory so they can build their own child levels, while the favourites fragment
 * does not get one.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.trade

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.Tab3CoinOptionMarketFragmentV2
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactory
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactoryBean

class TradeFavOptionV2Factory(val mAccountType: TradeEnumType.AccountType
) : IMarketFactory {

    /**
     * The account type is written to the bean before mdata is checked, so even the null outcome
     * leaves the bean changed.
     */
    private fun newInstanceCoinOption(bean: IMarketFactoryBean, mdata: Any, index: Int, targetPage: Int, pair: String, otherIndexTabType: Int = 0): RxBaseFragment? {
        bean.setmAccountTypeFrom(this.mAccountType)
        return if (mdata is Map<*, *>) {
            // Only index 1 gets TradeTabCoinOptionFragmentV2; any other index, for example 2, gets
            // Tab3CoinOptionMarketFragmentV2 built with otherIndexTabType.
            if (index == 1) {
                return TradeTabCoinOptionFragmentV2().also {
                    it.deepIndex = index
                    it.mDataMap = if (mdata is Map<*, *>) mdata else null
                    it.mTargetPage = targetPage
                    it.mPair = pair
                    it.mIMarketFactory = this
                    it.mFactoryBean = bean
                }
            }else {
                return Tab3CoinOptionMarketFragmentV2(otherIndexTabType).also {
                    it.deepIndex = index
                    it.mDataMap = if (mdata is Map<*, *>) mdata else null
                    it.mTargetPage = targetPage
                    it.mPair = pair

                    it.mIMarketFactory = this
                    it.mFactoryBean = bean
                }
            }
        } else if (mdata is List<*>) {
            // This is the leaf level: it gets the raw list and the bean but no mIMarketFactory.
            TradeChoseFavFragment().apply {
                mDataList = if (mdata is List<*>) mdata else null
                mTargetPage = targetPage
                mPair = pair

                mFactoryBean = bean
            }
        } else {
            // Reached for any other mdata type, including null.
            null
        }
    }

    override fun newInstance(bean: IMarketFactoryBean): RxBaseFragment? {
        return newInstanceCoinOption(bean, bean.mdata, bean.index, bean.targetPage, bean.pair, bean.otherIndexTabType)
    }
}
