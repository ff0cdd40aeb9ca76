/*
 * Builds a swipeable set of FavoritesChildFragment pages for one pair type, read from the fragment
 * arguments, with one page per phylum. initData must run before initViews, because initViews fills
 * the list that initData creates through safe calls, and those add nothing while the list is null.
 * initViews hands the pages and the phylum titles to the pager adapter and then links the tab
 * strip to the pager. reloadData later walks the same page list.
 */
package com.quavovex.www.module_quavovex_market.ui.favorites.kingdom

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketAreaManager
import com.quavovex.www.quavovex_library.utils.wrap
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.coinoption.CoinOptionPageAdapter
import com.quavovex.www.module_quavovex_market.ui.favorites.favoriteschild.FavoritesChildFragment
import com.frank.www.base_library.application.BaseApplication
import com.google.android.material.tabs.TabLayout

class FavKingdomFrag : RxBaseFragment() {
    private var fragments: MutableList<Fragment>? = null
    private var adapter: CoinOptionPageAdapter? = null

    companion object {
        const val KEY_PAIR_TYPE = "KEY_PAIR_TYPE"
        fun newInstance(pairType: Int): FavKingdomFrag {
            val frag = FavKingdomFrag()
            frag.arguments = Bundle().also { it.putInt(KEY_PAIR_TYPE, pairType) }
            return frag
        }
    }

    override fun getLayoutId() = R.layout.bmk_frag_fav_kingdom
    override fun initToolbar() {}
    override fun initData() {
        fragments = mutableListOf()
    }

    override fun initViews(state: Bundle?) {
        view!!.findViewById<TabLayout>(R.id.include_tab).setBackgroundColor(
            ContextCompat.getColor(BaseApplication.getContext(), R.color.transparent)
        )
        // Without arguments, the pair type falls back to 0.
        val pairType = arguments?.getInt(KEY_PAIR_TYPE) ?: 0
        val phylumList = MarketAreaManager.INSTANCE().getPhylumList(pairType)
        // Two or more phyla give one tab and one page each, so three phyla yield three pages; a
        // null, empty or single-item list gives one untabbed page.
        if (!phylumList.isNullOrEmpty() && phylumList.size != 1) {
            phylumList.forEach {
                fragments?.add(FavoritesChildFragment.newInstance(pairType, it.id))
                view!!.findViewById<TabLayout>(R.id.include_tab).addTab(
                    view!!.findViewById<TabLayout>(R.id.include_tab).newTab().setText(it.name)
                )
            }
        } else {
            view!!.findViewById<TabLayout>(R.id.include_tab).visibility = View.GONE
            view!!.findViewById<View>(R.id.v_fav_kingdom_line).visibility = View.GONE
            // -100: no phylum, single page showing every favorite
            fragments?.add(FavoritesChildFragment.newInstance(pairType, -100))
        }
        val phylumTitles = MarketAreaManager.INSTANCE().getPhylumTitles(pairType)
        adapter = CoinOptionPageAdapter(childFragmentManager, fragments, phylumTitles)
        view!!.findViewById<ViewPager>(R.id.favorites_view_pager).adapter = adapter
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        view!!.findViewById<ViewPager>(R.id.favorites_view_pager).offscreenPageLimit = 3
        view!!.findViewById<TabLayout>(R.id.include_tab)
            .wrap(R.dimen.space_12dp)
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels shown
        // come from phylumTitles rather than from the tabs added in the loop.
        view!!.findViewById<TabLayout>(R.id.include_tab)
            .setupWithViewPager(view!!.findViewById(R.id.favorites_view_pager))
    }

    /**
     * Calls selectCoin on every page that is a FavoritesChildFragment, and does nothing while the
     * list is still null.
     */
    fun reloadData() {
        fragments?.forEach {
            if (it is FavoritesChildFragment) {
                it.selectCoin()
            }
        }
    }

}
