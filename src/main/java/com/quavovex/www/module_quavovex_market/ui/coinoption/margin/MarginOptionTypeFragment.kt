/*
 * Shows margin trading pairs grouped into tabs: each key of mData becomes a tab title, holding a
 * MarginOptionListFragment with that key's pair list plus the shared mPair and accountType. Data
 * may arrive before or after the view exists. The mData setter redraws only while isRunning is
 * true, and initViews draws whatever is already stored.
 */
package com.quavovex.www.module_quavovex_market.ui.coinoption.margin

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.utils.adapter.CommPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.FragmentBean
import com.quavovex.www.quavovex_library.utils.adapter.IFragmentBean
import com.quavovex.www.module_quavovex_market.R
import com.google.android.material.tabs.TabLayout

class MarginOptionTypeFragment : RxBaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_margin_type_option

    override fun initData() {
        // isRunning is turned on here and off in onDestroyView, so an mData assignment made while
        // no view exists only stores the value.
        isRunning = true
        useCacheView = true
    }

    /**
     * 由[com.quavovex.www.quavovex_library.manager.MaginPairManager]获取数据
     */
    var mData: Map<String, List<String>>? = null
        set(value) {
            field = value
            if (isRunning) {
                updateView()
            }
        }

    /**
     * Account flag copied into every list page on the next updateView; newInstance sets it.
     */
    var accountType: Int = 0

    // 传给 MarginOptionListFragment 的交易对
    var mPair: String? = null

    override fun initToolbar() {}

    /**
     * The tabs are linked to the pager before it is filled, and updateView runs here in case mData
     * was set earlier.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        (view?.findViewById<TabLayout>(R.id.tab_layout))!!.setupWithViewPager(view?.findViewById<ViewPager>(R.id.fmg_margin_content_vp))
        updateView()
    }

    var currentPage = 0

    var isRunning = false // 页面销毁转态

    override fun onDestroyView() {
        isRunning = false
        super.onDestroyView()
    }


    /**
     * Reused page list: it is cleared and refilled on each updateView, so old list fragments are
     * replaced rather than kept beside the new ones.
     */
    private val pageFragment: MutableList<IFragmentBean> by lazy {
        ArrayList<IFragmentBean>()
    }

    fun updateView() {
        mData?.let { data ->
            pageFragment.clear()
            data.forEach { (title,pairs)->
                val pairFragment = MarginOptionListFragment.newInstance()
                // mPair and accountType are copied at build time, so later changes reach the pages
                // only after another updateView.
                pairFragment.mData = pairs
                pairFragment.mPair = mPair
                pairFragment.accountType = accountType
                pageFragment.add(FragmentBean(title, pairFragment))
            }
            (view?.findViewById<ViewPager>(R.id.fmg_margin_content_vp))!!.adapter =
                CommPageAdapter(childFragmentManager, pageFragment)
            // With zero or one group the tab strip is hidden; for example, a map with a single key
            // shows its one list without tabs.
            if (data.size <= 1) {
                (view?.findViewById<TabLayout>(R.id.tab_layout))!!.visibility = View.GONE
            }
        }
    }

    override fun onVisible() {
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int) = MarginOptionTypeFragment().apply {
            accountType = type
        }
    }
}
