package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.viewpager.widget.ViewPager

import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.module_quavovex_market.R
import com.google.android.material.tabs.TabLayout

/**
 * @Description: 自选 Tab（全部、币币、杠杆、合约）
 */
class MarketFavoriteTabFragment : RxBaseFragment() {

    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_market_favorite_tab
    }

    @SuppressLint("CheckResult")
    override fun initViews(state: Bundle?) {
        // Tab order is fixed: All, then Spot, Margin and Contract when their stored flags are on.
        val fragments = mutableListOf<RxBaseFragment>()
        val spotIsShow = SharedStatusUtils.getSpotFavoriteClassifyIsShow()
        val marginIsShow = SharedStatusUtils.getMarginFavoriteClassifyIsShow()
        val contractIsShow = SharedStatusUtils.getContractFavoriteClassifyIsShow()

        // UNKNOWN type stands for the "All" tab and is always present, so the pager never ends up
        // empty.
        val allFragment = MarketFavoriteListFragment(MarketPairManager.MarketPairType.UNKNOWN).apply {
            titleName = this@MarketFavoriteTabFragment.requireActivity().getString(R.string.all)
        }
        fragments.add(allFragment)

        if (spotIsShow) {
            val spotFragment = MarketFavoriteListFragment(MarketPairManager.MarketPairType.SPOT).apply {
                titleName = this@MarketFavoriteTabFragment.requireActivity().getString(R.string.btr_tab_spot)
            }
            fragments.add(spotFragment)
        }

        if (marginIsShow) {
            val marginFragment = MarketFavoriteListFragment(MarketPairManager.MarketPairType.MARGIN).apply {
                titleName = this@MarketFavoriteTabFragment.requireActivity().getString(R.string.trade_margin)
            }
            fragments.add(marginFragment)
        }

        if (contractIsShow) {
            val contractFragment = MarketFavoriteListFragment(MarketPairManager.MarketPairType.CONTRACT).apply {
                titleName = this@MarketFavoriteTabFragment.requireActivity().getString(R.string.main_nav_contract)
            }
            fragments.add(contractFragment)
        }

        // Child fragment manager ties the pages to this fragment, so a replaced instance takes its
        // pages with it.
        val fragmentPageAdapter = CommFPageAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.vp_item_main).adapter = fragmentPageAdapter
        // Attached after the adapter is set, so the tab titles come from each page's titleName.
        requireView().findViewById<TabLayout>(R.id.tab_item_main)
                .setupWithViewPager(requireView().findViewById(R.id.vp_item_main))
    }

    override fun initData() {
    }

    override fun initToolbar() {
    }
}
