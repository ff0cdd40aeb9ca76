package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.v2.IMarketFactory
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean
import com.frank.www.base_library.utils.CollectionUtils
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList

/**
 * Variant that derives its tabs from the adapter's page titles. It can jump to the second page
 * depending on where the navigation came from.
 */
open class TabCoinOptionFragmentV2 constructor(
        private val marketPairType: MarketPairManager.MarketPairType,
        private val marketAreaType: MarketPairManager.MarketAreaType = MarketPairManager.MarketAreaType.UNKNOWN
) : RxBaseFragment() {
    var mIMarketFactory: IMarketFactory? = null
    var mCommFPageAdapter: CommFPageAdapter? = null
    val fragmentList: MutableList<RxBaseFragment> = ArrayList()
    var mPair: String? = null
    var mDataMap: Map<String, Any>? = null
    var deepIndex = 1
    var mTargetPage = CoinOptionTarget.TARGET_TRADE
    var mFactoryBean: MarketFactoryBean? = null
    var currentPage: Int = 0


    companion object {
        fun newInstance(
                marketPairType: MarketPairManager.MarketPairType
        ): Fragment {
            return TabCoinOptionFragmentV2(marketPairType)
        }
    }

    override fun initData() {
        useCacheView = true
        initView()
    }

    private fun initView() {
        mDataMap?.let {
            it.entries.forEach {
                val mFactoryBean = MarketFactoryBean()
                val t = MarketPairManager.getMarketPairType(it.key)
                val a = MarketPairManager.getMarketAreaType(it.key)
                // Child types fall back to this fragment's own when the key resolves to UNKNOWN.
                // The child depth is deepIndex + 1.
                mFactoryBean.setMdata(it.value, deepIndex + 1, mTargetPage, mPair, if (MarketPairManager.isShowTypeSelectBox(it.key)) 1 else 0, if (t == MarketPairManager.MarketPairType.UNKNOWN) this.marketPairType else t, if (a == MarketPairManager.MarketAreaType.UNKNOWN) this.marketAreaType else a)
                // If setKey sets no account type, the child takes this fragment's bean account
                // type.
                if (!mFactoryBean.setKey(it.key)) {
                    mFactoryBean.setAccountType(this.mFactoryBean?.mAccountType)
                }
                mIMarketFactory?.newInstance(mFactoryBean)?.let { rxBaseFragment ->
                    rxBaseFragment.setTitleName(it.key)
                    fragmentList.add(rxBaseFragment)
                }
            }
        }

        mCommFPageAdapter = CommFPageAdapter(childFragmentManager, fragmentList)
        requireView().findViewById<ViewPager>(R.id.vp_item_main).adapter = mCommFPageAdapter
        // setupWithViewPager reads its tab labels from the adapter. For that reason it has to run
        // after the adapter is assigned.
        requireView().findViewById<TabLayout>(R.id.tab_item_main).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_item_main))
        // currentPage follows every page selection, including the jump made by checkPage.
        requireView().findViewById<ViewPager>(R.id.vp_item_main).addOnPageChangeListener(CommPageChangeListener().apply { onPageSelected = { position -> currentPage = position } })
        // Runs after the adapter is set, so that setCurrentItem(1) has pages to move to.
        checkPage()
    }

    /**
     * Open so that subclasses can pick a different start page. Index 1 assumes that at least two
     * pages exist.
     */
    open fun checkPage() {
        var isCrossPage = false
        mFactoryBean?.let {
            isCrossPage = it.mAccountTypeFrom?.isMarginCross == true
        }
        //如果跳转来源是全仓杠杆，且目标是杠杆，就跳到第二页
        mFactoryBean?.let {
            if (isCrossPage && it.mAccountType.isMargin) {
                requireView().findViewById<ViewPager>(R.id.vp_item_main).setCurrentItem(1)
            }
        }


        //如果目标是合约，且跳转来源是 ContractBase 类型的合约，就跳到第二页
        mFactoryBean?.let {
            if (it.mAccountType.isContract && it.mAccountTypeFrom?.isContractBase() == true) {
                requireView().findViewById<ViewPager>(R.id.vp_item_main).setCurrentItem(1)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bmk_frag_market_tab_v2
    }

    override fun initToolbar() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the visible child page receives the visibility hint. The index is 0 when there is
        // no view.
        if (isViewCreated && !CollectionUtils.isEmpty(fragmentList)) {
            fragmentList[view?.findViewById<ViewPager>(R.id.vp_item_main)?.currentItem ?: 0].setUserVisibleHint(isVisibleToUser)
        }
    }
}
