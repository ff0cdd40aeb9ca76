package com.quavovex.www.module_quavovex_market.ui.favorites.manage

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.favorites.manage.favoriteschild.ManageFavoriteListFragment
import com.google.android.material.tabs.TabLayout

/**
 * Builds one list tab per enabled classify, always starting with an "all" tab of type UNKNOWN.
 */
class ManageFavoriteTabFragment: RxBaseFragment(){
    override fun initToolbar() {
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_manage_favorite_tab
    }

    override fun initViews(state: Bundle?) {
        val fragments = ArrayList<RxBaseFragment>()

        val isShowSpot = SharedStatusUtils.getSpotFavoriteClassifyIsShow()
        val isShowMargin = SharedStatusUtils.getMarginFavoriteClassifyIsShow()
        val isShowContract = SharedStatusUtils.getContractFavoriteClassifyIsShow()

        // The "all" tab is added unconditionally, so there is at least one page even when every
        // classify switch is off.
        fragments.add(ManageFavoriteListFragment.newInstance(MarketPairManager.MarketPairType.UNKNOWN).apply {
            setTitleName(getString(R.string.all))
        })
        if (isShowSpot){
            fragments.add(ManageFavoriteListFragment.newInstance(MarketPairManager.MarketPairType.SPOT).apply {
                setTitleName(getString(R.string.btr_tab_spot))
            })
        }
        if (isShowMargin){
            fragments.add(ManageFavoriteListFragment.newInstance(MarketPairManager.MarketPairType.MARGIN).apply {
                setTitleName(getString(R.string.trade_margin))
            })
        }
        if (isShowContract){
            fragments.add(ManageFavoriteListFragment.newInstance(MarketPairManager.MarketPairType.CONTRACT).apply {
                setTitleName(getString(R.string.main_nav_contract))
            })
        }
        val adapter = CommFPageAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.vp_main).adapter = adapter
        // Keeps every tab alive offscreen; with all three classifies shown this is 4 pages, so no
        // list is recreated when switching tabs.
        requireView().findViewById<ViewPager>(R.id.vp_main).offscreenPageLimit = fragments.size
        requireView().findViewById<TabLayout>(R.id.tab_main).setupWithViewPager(requireView().findViewById(R.id.vp_main))
    }

    override fun initData() {

    }
}
