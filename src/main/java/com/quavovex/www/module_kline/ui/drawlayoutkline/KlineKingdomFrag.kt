package com.quavovex.www.module_kline.ui.drawlayoutkline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketAreaManager
import com.quavovex.www.quavovex_library.model.PhylumBean
import com.quavovex.www.quavovex_library.utils.wrap
import com.quavovex.www.module_kline.R
import com.frank.www.base_library.utils.CollectionUtils
import com.google.android.material.tabs.TabLayout

class KlineKingdomFrag  : RxBaseFragment(){

    companion object{
        const val KEY_PAIRTYPE = "KEY_PAIRTYPE"
        fun newInstance(pairType:Int): KlineKingdomFrag {
            val fragment = KlineKingdomFrag()
            val args = Bundle().apply {
                putInt(KEY_PAIRTYPE,pairType)
            }
            fragment.arguments = args
            return fragment
        }
    }


   private var current: Int = 0
    private var pairType: Int = 0
   private var fragments: MutableList<Fragment> = mutableListOf()
   private var titles: MutableList<String> = mutableListOf()
     private var filter = ""

   private fun initTabLayout() {
        val list = MarketAreaManager.INSTANCE().getPhylumList(pairType)
        val phylumTitles = MarketAreaManager.INSTANCE().getPhylumTitles(pairType)
        titles = phylumTitles.toMutableList()
        // With no phylum list or only one entry, the tab bar is hidden and one page is shown,
        // created with -100 in place of a phylum id.
        if (CollectionUtils.isEmpty(list) || list.size == 1) {
            requireView().findViewById<TabLayout>(R.id.include_tab).visibility = View.GONE
            fragments.add(KLineCoinFragment.newInstance(pairType, -100))
            // Keeps one title so that the adapter and offscreen limit match the single page.
            titles = mutableListOf("")
        } else {
            list.forEach { p: PhylumBean ->
                fragments.add(KLineCoinFragment.newInstance(pairType, p.id))
                requireView().findViewById<TabLayout>(R.id.include_tab).addTab(requireView().findViewById<TabLayout>(R.id.include_tab).newTab().setText(p.name))
            }
        }
        // Tabs are bound to the pager only after the fragments list is filled.
        requireView().findViewById<TabLayout>(R.id.include_tab).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.coin_viewpager))
        requireView().findViewById<TabLayout>(R.id.include_tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Remembers the page so that later calls to setFilter reach the visible list.
                current = tab.position
                (fragments[current] as KLineCoinFragment).selectCoin(filter)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        requireView().findViewById<TabLayout>(R.id.include_tab).wrap(R.dimen.space_6dp)
    }
   private fun initViewPager() {
        val adapter = KlCoinOptionPageAdapter(
            childFragmentManager,
            fragments,
            titles
        )
        val mViewPager = requireView().findViewById<ViewPager>(R.id.coin_viewpager)
        mViewPager.adapter = adapter
        // Keeps every page alive, so switching tabs does not rebuild the coin lists.
        mViewPager.offscreenPageLimit = titles.size
        mViewPager.setCurrentItem(current, true)
    }

    override fun initToolbar() {

    }

    override fun getLayoutId(): Int {
     return R.layout.kl_frag_kline_kingdom
    }

    override fun initData() {
     // Falls back to 0 when the fragment was built without newInstance.
     pairType =   arguments?.getInt(KEY_PAIRTYPE) ?:0
    }

    override fun initViews(savedInstanceState: Bundle?) {
   initTabLayout()
   initViewPager()
    }

    /**
     * Only the current page gets the filter, and the filter field itself is never assigned here.
     */
    fun setFilter(filter: String) {
        (fragments[current] as KLineCoinFragment).selectCoin(filter)
    }
}
