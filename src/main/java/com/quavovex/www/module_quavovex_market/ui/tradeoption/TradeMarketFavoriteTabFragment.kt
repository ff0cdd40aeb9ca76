package com.quavovex.www.module_quavovex_market.ui.tradeoption

import android.os.Bundle
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean
import kotlinx.android.synthetic.main.fragment_trade_market_favorite_tab.*

class TradeMarketFavoriteTabFragment(private val factoryBean: MarketFactoryBean) :
    RxBaseFragment() {
    private var mCommFPageAdapter: CommFPageAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_trade_market_favorite_tab
    }

    override fun initToolbar() {

    }

    override fun initViews(state: Bundle?) {
        val viewPagerList = ArrayList<RxBaseFragment>()

        val limitFavoriteClassifyIsShow = SharedStatusUtils.getSpotFavoriteClassifyIsShow()
        val marginFavoriteClassifyIsShow = SharedStatusUtils.getMarginFavoriteClassifyIsShow()
        val contractFavoriteClassifyIsShow = SharedStatusUtils.getContractFavoriteClassifyIsShow()

        val favoriteFragment = TradeMarketFavoriteListFragment(MarketPairManager.MarketPairType.UNKNOWN)
        favoriteFragment.mFactoryBean = factoryBean
        favoriteFragment.mTargetPage = factoryBean.targetPage
        favoriteFragment.mPair = factoryBean.pair
        favoriteFragment.setTitleName(requireActivity().getString(R.string.all))
        viewPagerList.add(favoriteFragment)
        //判断现货是否展示
        if (limitFavoriteClassifyIsShow){
            val minuteSymbols = TradeMarketFavoriteListFragment(MarketPairManager.MarketPairType.SPOT)
            minuteSymbols.mFactoryBean = factoryBean
            minuteSymbols.mTargetPage = factoryBean.targetPage
            minuteSymbols.mPair = factoryBean.pair
            minuteSymbols.setTitleName(requireActivity().getString(R.string.btr_tab_spot))
            viewPagerList.add(minuteSymbols)
        }
        //判断杠杆是否展示
        if (marginFavoriteClassifyIsShow){
            val minuteSymbols = TradeMarketFavoriteListFragment(MarketPairManager.MarketPairType.MARGIN)
            minuteSymbols.mFactoryBean = factoryBean
            minuteSymbols.mTargetPage = factoryBean.targetPage
            minuteSymbols.mPair = factoryBean.pair
            minuteSymbols.setTitleName(requireActivity().getString(R.string.trade_margin))
            viewPagerList.add(minuteSymbols)
        }
        //判断合约是否展示
        if (contractFavoriteClassifyIsShow){
            val minuteSymbols = TradeMarketFavoriteListFragment(MarketPairManager.MarketPairType.CONTRACT)
            minuteSymbols.mFactoryBean = factoryBean
            minuteSymbols.mTargetPage = factoryBean.targetPage
            minuteSymbols.mPair = factoryBean.pair
            minuteSymbols.setTitleName(requireActivity().getString(R.string.main_nav_contract))
            viewPagerList.add(minuteSymbols)
        }
        mCommFPageAdapter = CommFPageAdapter(childFragmentManager, viewPagerList)
        vp_item_main.adapter = mCommFPageAdapter
        tab_item_main.setupWithViewPager(vp_item_main)
    }

    override fun initData() {


    }

    override fun onVisible() {
        super.onVisible()
        try {
            (mCommFPageAdapter?.getItem(tab_item_main?.selectedTabPosition ?: 0) as? TradeMarketFavoriteListFragment)?.onVisible()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
