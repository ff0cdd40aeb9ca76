package com.quavovex.www.module_quavovex_market.ui.coinoption.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager

import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.base.QuavovexBaseApplication
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.quavovex_market.CoinOptionTarget
import com.quavovex.www.quavovex_library.manager.MarketPairManager
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.utils.adapter.CommFPageAdapter
import com.quavovex.www.module_quavovex_market.R
import com.quavovex.www.module_quavovex_market.ui.market.v2.IMarketFactory
import com.quavovex.www.module_quavovex_market.ui.market.v2.MarketFactoryBean
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.google.android.material.tabs.TabLayout

import java.util.ArrayList

/**
 * Hosts one child page per mDataMap entry. tabType 0 gives each tab an inflated custom view
 * showing the alias symbol. Any other tabType gives plain text tabs on a compact 34dp strip.
 */
class Tab3CoinOptionMarketFragmentV2 constructor(
        private val tabType: Int,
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


    override fun initData() {
        useCacheView = true
        initView()
    }

    private fun initView() {
        // A non-zero tabType shrinks the shared tab strip to 34dp high with 8dp side margins and
        // no top margin. This must run before any tabs are added.
        if (tabType != 0) {
            val layoutParams = requireView().findViewById<TabLayout>(R.id.tab_item_main).layoutParams
            layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = ScreenUtils.dp2px(activity, 34f)
            layoutParams.topMargin = ScreenUtils.dp2px(activity, 0f)
            layoutParams.marginStart = ScreenUtils.dp2px(activity, 8f)
            layoutParams.marginEnd = ScreenUtils.dp2px(activity, 8f)
            requireView().findViewById<TabLayout>(R.id.tab_item_main).layoutParams = layoutParams
        }
        mDataMap?.let {
            it.entries.forEach {
                val mFactoryBean = MarketFactoryBean()
                val t = MarketPairManager.getMarketPairType(it.key)
                val a = MarketPairManager.getMarketAreaType(it.key)
                // The child bean sits one level deeper (deepIndex + 1). When the key maps to
                // UNKNOWN, the child falls back to this fragment's own pair and area types.
                mFactoryBean.setMdata(it.value, deepIndex + 1, mTargetPage, mPair, if (MarketPairManager.isShowTypeSelectBox(it.key)) 1 else 0, if (t == MarketPairManager.MarketPairType.UNKNOWN) this.marketPairType else t, if (a == MarketPairManager.MarketAreaType.UNKNOWN) this.marketAreaType else a)
                // When setKey returns false, the key sets no account type. The child then inherits
                // the account type from this fragment's bean, or null if that bean is unset.
                if (!mFactoryBean.setKey(it.key)) {
                    mFactoryBean.setAccountType(this.mFactoryBean?.mAccountType)
                }
                // A page is added only when a factory is set and it returns a fragment. The page
                // title is the alias symbol of the key.
                mIMarketFactory?.newInstance(mFactoryBean)?.let { rxBaseFragment ->
                    rxBaseFragment.setTitleName(AliasManager.getAliasSymbol(it.key))
                    fragmentList.add(rxBaseFragment)
                }
                // Tabs are added by hand here rather than derived from the adapter. The two
                // listeners below keep the tabs and pager in step.
                if (tabType == 0) {
                    val tab = requireView().findViewById<TabLayout>(R.id.tab_item_main).newTab()
                    val customView: View = LayoutInflater.from(activity)
                            .inflate(R.layout.bmk_market_child_tab, requireView().findViewById<TabLayout>(R.id.tab_item_main), false)
                    tab.customView = customView
                    customView.findViewById<TextView>(R.id.tv_bot_child_tab).text = AliasManager.getAliasSymbol(it.key)
                    requireView().findViewById<TabLayout>(R.id.tab_item_main).addTab(tab)
                } else {
                    // The tab text is the raw key, not its alias. The 8dp relative padding keeps
                    // these tabs narrow.
                    val dp = ScreenUtils.dp2px(activity, 8f)
                    val addTab = requireView().findViewById<TabLayout>(R.id.tab_item_main)
                            .newTab()
                            .setText(it.key)
                    ViewCompat.setPaddingRelative(addTab.view, dp, 0, dp, 0)
                    requireView().findViewById<TabLayout>(R.id.tab_item_main).addTab(addTab)
                }
            }
        }
        // With fewer than two pages, the tab strip is hidden because there is nothing to switch
        // between.
        if (fragmentList.size < 2) {
            requireView().findViewById<TabLayout>(R.id.tab_item_main).visibility = View.GONE
        }
        // Swipes in the pager move the tab indicator.
        requireView().findViewById<ViewPager>(R.id.vp_item_main).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.tab_item_main)))
        requireView().findViewById<TabLayout>(R.id.tab_item_main).isSmoothScrollingEnabled = true
        // Tapping a tab moves the pager with a smooth scroll. Reselecting or unselecting a tab
        // does nothing.
        requireView().findViewById<TabLayout>(R.id.tab_item_main).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                requireView().findViewById<ViewPager>(R.id.vp_item_main).setCurrentItem(tab.position, true)
            }
        })
        // The adapter is attached last, after fragmentList has been filled from mDataMap.
        mCommFPageAdapter = CommFPageAdapter(childFragmentManager, fragmentList)
        requireView().findViewById<ViewPager>(R.id.vp_item_main).adapter = mCommFPageAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.bmk_frag_market_tab3_v2
    }

    override fun initToolbar() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun getTitleName(): String {
        // MARGIN and MARGIN_CROSS get their own localized titles. Everything else, including an
        // unset bean, uses the base title.
        return when (mFactoryBean?.accountType) {
            TradeEnumType.AccountType.MARGIN -> {
                QuavovexBaseApplication.getInstance().resources.getString(R.string.c_repo_type_one)
            }
            TradeEnumType.AccountType.MARGIN_CROSS -> {
                QuavovexBaseApplication.getInstance().resources.getString(R.string.c_repo_type_all)
            }
            else -> {
                super.getTitleName()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility is forwarded only to the child on the current pager page. If the view is
        // gone, index 0 is used, and the empty-list check keeps that index valid.
        if (isViewCreated && !CollectionUtils.isEmpty(fragmentList)) {
            fragmentList[view?.findViewById<ViewPager>(R.id.vp_item_main)?.currentItem ?: 0].setUserVisibleHint(isVisibleToUser)
        }
    }
}
