package com.quavovex.www.module_quavovex_market.ui.market.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.manager.MarketPairManager.MarketAreaType
import com.quavovex.www.quavovex_library.manager.MarketPairManager.MarketPairType
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.module_quavovex_market.R
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.bmk_frag_market_tab3_v2.*
import org.greenrobot.eventbus.EventBus

/**
 * Holds one child market fragment per mDataMap entry inside a ViewPager tied to a TabLayout;
 * tabType 0 uses custom tab views, any other value uses compact text tabs.
 */
@Suppress("PrivatePropertyName", "LocalVariableName")
class Tab3MarketFragmentV2(
    private val tabType: Int,
    private val marketPairType: MarketPairType,
    private val marketAreaType: MarketAreaType = MarketAreaType.UNKNOWN
) : RxBaseFragment() {
    var currentPage = 0
    var mCommFPageAdapter: CommFPageAdapter? = null
    var mDataMap: Map<String, Any>? = null
    val mMarketV2ScrollBean by lazy {
        MarketV2ScrollBean()
    }

    var deepIndex = 1

    val fragmentList: MutableList<RxBaseFragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.bmk_frag_market_tab3_v2
    }

    /**
     * mDataMap must be set before this runs, because tabs and child fragments are built only here.
     */
    override fun initData() {
        useCacheView = true
        //初始化缓存view
        initView()
    }

    override fun initViews(savedInstanceState: Bundle?) {}
    override fun initToolbar() {}

    private fun initView() {
        if (tabType != 0) {
            val params =
                tab_item_main.layoutParams as ViewGroup.MarginLayoutParams
            params.height = ScreenUtils.dp2px(activity, 34f)
            params.topMargin = ScreenUtils.dp2px(activity, 0f)
            params.marginStart = ScreenUtils.dp2px(activity, 8f)
            params.marginEnd = ScreenUtils.dp2px(activity, 8f)
            tab_item_main.layoutParams = params
        }
        // Tabs and fragments are added in map iteration order; a null fragment still gets a tab,
        // which then points at a different page index than its label.
        mDataMap?.let { map ->
            for ((key, value) in map) {
                val pair = MarketPairManager.getMarketPairType(key)
                val type = MarketPairManager.getMarketAreaType(key)
                // Children sit one level deeper than this fragment; a pair or area type that can't
                // be read from the key falls back to the values passed in to this fragment.
                val fragment = MarketFragmentFactory.newInstance(value, deepIndex + 1, 0,
                    if (pair != MarketPairType.UNKNOWN) pair else marketPairType,
                    if (type != MarketAreaType.UNKNOWN) type else marketAreaType)
                if (fragment != null) {
                    fragment.titleName = key
                    fragmentList.add(fragment)
                }

                if (tabType == 0) {
                    val tab = tab_item_main.newTab()
                    val tabView = LayoutInflater.from(activity)
                        .inflate(R.layout.bmk_market_child_tab, tab_item_main, false)
                    tab.customView = tabView
                    val tv = tabView.findViewById<TextView>(R.id.tv_bot_child_tab)
                    tv.text = AliasManager.getAliasSymbol(key)
                    tab_item_main.addTab(tab)
                } else {
                    val paddingSize = ScreenUtils.dp2px(activity, 8f)
                    val tab = tab_item_main.newTab().setText(key)
                    ViewCompat.setPaddingRelative(tab.view, paddingSize, 0, paddingSize, 0)
                    tab_item_main.addTab(tab)
                }
            }
        }
        // The pager drives the tab indicator and the tab listener drives the pager, keeping the
        // two in step both ways.
        vp_item_main.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_item_main))
        tab_item_main.setSmoothScrollingEnabled(true)
        tab_item_main.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                vp_item_main.setCurrentItem(tab.position, true)

                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {}
            override fun onTabReselected(p0: TabLayout.Tab?) {}
        })
        mCommFPageAdapter = CommFPageAdapter(childFragmentManager, fragmentList)
        vp_item_main.adapter = mCommFPageAdapter
        vp_item_main.addOnPageChangeListener(CommPageChangeListener().apply {
            onPageSelected = { position -> currentPage = position }
            onPageScrollStateChanged = { state ->
                mMarketV2ScrollBean.isScroll = state != 0
                EventBus.getDefault().post(mMarketV2ScrollBean)
            }
        })
    }

    /**
     * All children are hidden first, then only the current page is shown, so at most one child is
     * marked visible at a time.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        fragmentList?.let {
            for (baseFragment in it) {
                baseFragment.setUserVisibleHint(false)
            }
        }
        if (isVisibleToUser && mCommFPageAdapter != null) {
            val fragment = mCommFPageAdapter!!.getItem(currentPage)
            fragment?.setUserVisibleHint(isVisibleToUser)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The synthetic view can be null once the view is destroyed, hence the nullable local.
        val pager: ViewPager? = vp_item_main
        val adapter: CommFPageAdapter? = mCommFPageAdapter
        if (pager != null && adapter != null) {
            adapter.getItem(pager.currentItem)?.onHiddenChanged(hidden)
        }
    }

    override fun onVisible() {
        super.onVisible()
    }

    override fun onInvisible() {
        super.onInvisible()
    }
}
