/*
 * Builds market fragments from an IMarketFactoryBean for the account type given to the
 * constructor. newInstance unpacks the bean. newInstanceCoinOption stamps the account type onto
 * the bean, then picks a fragment by the shape of mdata. A map gives a tab container that keeps a
 * reference to this factory. A list gives a leaf pair list, and any other data gives null.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.trade

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.module_quavovex_market.ui.coinoption.v2.Tab3CoinOptionMarketFragmentV2
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactory
import com.quavovex.www.module_quavovex_market.ui.market.inter.IMarketFactoryBean

class TradeOptionV2Factory : IMarketFactory {
    val mAccountType : TradeEnumType.AccountType
    constructor(mAccountType : TradeEnumType.AccountType){
        this.mAccountType = mAccountType
    }

    private fun newInstanceCoinOption(bean: IMarketFactoryBean, mdata: Any, index: Int, targetPage: Int, pair: String?, otherIndexTabType: Int = 0): RxBaseFragment? {
        // This runs before any branch, so the bean carries this factory's account type even when
        // null is returned.
        bean.setmAccountTypeFrom(mAccountType)
        if (mdata is Map<*, *>) {
            // Depth 1 gets the trade-specific tab fragment; every other depth gets
            // Tab3CoinOptionMarketFragmentV2 built with otherIndexTabType.
            if(index == 1){
                return TradeTabCoinOptionFragmentV2().apply {
                    deepIndex = index
                    this.mDataMap = mdata as? Map<*, *>
                    this.mTargetPage = targetPage
                    this.mPair = pair
                    mIMarketFactory = this@TradeOptionV2Factory
                    mFactoryBean = bean
                }
            }
            return Tab3CoinOptionMarketFragmentV2(otherIndexTabType).apply {
                deepIndex = index
                this.mDataMap = mdata as? Map<*, *>
                this.mTargetPage = targetPage
                this.mPair = pair
                mIMarketFactory = this@TradeOptionV2Factory
                mFactoryBean = bean
            }
        } else if (mdata is List<*>) {
            // List data is a leaf, so neither deepIndex nor a factory reference is set.
            return TradeOptionItemFragment().apply {
                this.mDataList = mdata as? MutableList<*>
                this.mTargetPage = targetPage
                this.mPair = pair
                mFactoryBean = bean
            }
        }

        return null
    }

    override fun newInstance(bean: IMarketFactoryBean): RxBaseFragment? {
        return newInstanceCoinOption(bean, bean.mdata, bean.index, bean.targetPage, bean.pair, bean.otherIndexTabType)
    }




}
