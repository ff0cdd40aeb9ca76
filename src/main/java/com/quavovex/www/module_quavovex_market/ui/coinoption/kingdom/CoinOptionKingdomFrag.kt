/*
 * Builds a swipeable set of CoinChildFragment pages for one pair type. There is one page per
 * phylum returned by MarketAreaManager, or a single page without tabs when the list is null, empty
 * or has one entry. The target type and pair type come from the arguments Bundle filled by
 * newInstance. The fragments list is created in initData; if it is still null when initViews runs,
 * no pages are added. reloadData later walks the same list to make each child page refresh itself.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.kingdom

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketAreaManager
import com.quavovex.www.quavovex_library.model.PhylumBean
import com.quavovex.www.quavovex_library.utils.wrap
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.coinoption.CoinOptionPageAdapter
import com.quavovex.www.module_quavovex_market.ui.coinoption.coinchild.CoinChildFragment
import com.frank.www.base_library.application.BaseApplication
import kotlinx.android.synthetic.main.bmk_frag_fav_kingdom.*

class CoinOptionKingdomFrag : RxBaseFragment() {

    companion object{

        const val KEY_TARGET_TYPE = "KEY_TARGET_TYPE"

        const val KEY_PAIR_TYPE = "KEY_PAIR_TYPE"

        fun newInstance(targetType: Int, pairType: Int): CoinOptionKingdomFrag {
            val coinOptionFrag = CoinOptionKingdomFrag()
            val arguments = Bundle()
            arguments.putInt(KEY_TARGET_TYPE,targetType)
            arguments.putInt(KEY_PAIR_TYPE,pairType)
            coinOptionFrag.arguments = arguments
            return coinOptionFrag
        }
    }


    private var fragments: MutableList<Fragment>? = null
    private var adapter: CoinOptionPageAdapter? = null

    override fun getLayoutId() = R.layout.bmk_frag_fav_kingdom

    override fun initData() {
        fragments = ArrayList()
    }


    override fun initToolbar() {
    }

    override fun initViews(state: Bundle?) {
        include_tab.setBackgroundColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.transparent))
        // A missing arguments Bundle gives pair type 0, which is still passed to
        // MarketAreaManager.
        val pairType = arguments?.getInt(KEY_PAIR_TYPE) ?: 0
        val phylumList = MarketAreaManager.INSTANCE().getPhylumList(pairType)
        val phylumTitles = MarketAreaManager.INSTANCE().getPhylumTitles(pairType)

        // A list with exactly one phylum also takes the single-page path. That page then gets the
        // -100 marker instead of that phylum's id, and the tab strip is hidden.
        if (phylumList.isNullOrEmpty() || phylumList.size == 1) {
            //only tab
            onlyTab(pairType)
        }else{
            //multi tab
            multiTab(phylumList, pairType)
        }

        // Titles are fetched separately from the phylum list, so nothing here ties their count to
        // the number of fragments.
        adapter = CoinOptionPageAdapter(childFragmentManager, fragments, phylumTitles)

        favorites_view_pager.adapter = adapter
        // Keeps up to three pages on each side of the current one alive, so their state is kept
        // while the user swipes.
        favorites_view_pager.offscreenPageLimit = 3
        include_tab.wrap(R.dimen.space_12dp)
        // TabLayout.setupWithViewPager removes the existing tabs and builds new ones from the
        // adapter's page titles. The tabs added in multiTab are therefore replaced here.
        include_tab.setupWithViewPager(favorites_view_pager)
    }


    private fun multiTab(phylumList : List<PhylumBean>, pairType : Int){
        val targetType = arguments?.getInt(KEY_TARGET_TYPE) ?: 0
        phylumList.forEach {
            fragments?.apply {
                // Each page is bound to its phylum id. For example, three phylums give three child
                // pages and three tabs, in list order.
                val childFrag = CoinChildFragment.newInstance(targetType, pairType,  it.id)
                add(childFrag)
            }
            include_tab.addTab(include_tab.newTab().setText(it.name))
        }
    }

    /**
     * Single page without tabs
     */
    private fun onlyTab(pairType : Int) {
        val targetType = arguments?.getInt(KEY_TARGET_TYPE) ?: 0
        include_tab.visibility = View.GONE
        v_fav_kingdom_line.visibility = View.GONE
        fragments?.apply {
            // -100: empty phylum type
            add(CoinChildFragment.newInstance(targetType, pairType, -100))
        }

    }

    /**
     * 重新加载数据, 内部更新最近数据
     */
    fun reloadData(){
        // A null list does nothing, and entries that are not CoinChildFragment are skipped.
        fragments?.let {
            it.forEach { fg->
                if (fg is CoinChildFragment){
                    fg.selectCoin()
                }
            }
        }
    }

}
