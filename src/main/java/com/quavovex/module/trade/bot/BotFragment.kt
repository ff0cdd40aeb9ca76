package com.quavovex.module.trade.bot

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BotMenuBean
import com.quavovex.module.trade.bot.home.BotHomeDoingFragment
import com.quavovex.module.trade.bot.home.BotHomePagerAdapter
import com.quavovex.module.trade.bot.income.BotHomeIncomeFragment
import com.quavovex.module.trade.bot.rank.BotRankFragment
import com.quavovex.module.trade.bot.widget.BotMenuPopupWindow
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.rxutils.SubUtil
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BotFragment : RxBaseFragment() {

    val fragments = arrayListOf<Fragment>(
        BotRankFragment(),
        BotHomeDoingFragment(),
        BotHomeIncomeFragment()
    )

    val adapter by lazy {
        BotHomePagerAdapter(requireActivity().supportFragmentManager, fragments)
    }

    val mBotMenuPopupWindow by lazy {
        BotMenuPopupWindow(
            activity
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_bot_home
    }

    override fun initData() {}

    override fun initToolbar() {}

    private val menuList: List<BotMenuBean>?
        private get() {
            // Only the rank and running pages supply a menu; any other page yields null, which is
            // passed to the popup unchanged.
            val aFragment = fragments[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem]
            return if (aFragment is BotRankFragment) {
                aFragment.menuList
            } else if (aFragment is BotHomeDoingFragment) {
                aFragment.getMenuList()
            } else null
        }

    override fun initViews(savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.iv_menu).setOnClickListener {
            mBotMenuPopupWindow.showPop(requireView().findViewById(R.id.iv_menu), menuList)
        }

        requireView().findViewById<ViewPager>(R.id.viewPager).setAdapter(adapter)
        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.tabLayout)))
        // Keeping every tab's page alive means switching tabs never recreates a page; this depends
        // on the layout's tab count matching the fragments list.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount
        requireView().findViewById<TabLayout>(R.id.tabLayout).setSmoothScrollingEnabled(true)
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab selection drives the pager without animation, while the page listener on the
                // pager keeps the tab strip in step.
                requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(tab.position, false)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // The saved default page is clamped into 0..fragments.size-1, so a stale or negative
        // stored value still selects an existing page.
        var defal_page = SharedStatusUtils.getBotDefalutPage(context)
        if (defal_page < 0) {
            defal_page = 0
        }
        if (defal_page >= fragments.size) {
            defal_page = fragments.size - 1
        }
        requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(defal_page)
        val arguments = arguments
        var tab = 0
        if (arguments != null) {
            tab = arguments.getInt("tabIndex")
        }
        // A tabIndex argument of 0 cannot be told apart from a missing one, so both fall back to
        // the saved default page.
        if (tab == 0) {
            tab = defal_page
        }
        // getTabAt returns null for an index outside the tab count, in which case no tab is
        // selected.
        val selectTab = requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)
        selectTab?.select()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SubUtil.unbind(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only children that are LazyFragment get told about the visibility change; other pages
        // are left alone.
        for (fragment in fragments) {
            if (fragment is LazyFragment) {
                fragment.onHiddenChanged(hidden)
            }
        }
    }

    /**
     * The argument is ignored; this always jumps to the first page.
     */
    fun selectToken(select: Int) {
        val aViewPager = view?.findViewById<ViewPager>(R.id.viewPager)
        aViewPager?.setCurrentItem(0, false)
    }

    companion object {
        /**
         * These ids are not contiguous: 7 and 8 are not defined here.
         */
        const val TYPE = "type"
        //网格
        const val GRID_ID = 0

        //投资
        const val INVEST_ID = 1

        //套利
        const val ARBITRAGE_ID = 2

        //CTA
        const val CTA_ID = 3

        //合约网格
        const val CONTRACT_GRID_ID = 4

        //挂单
        const val MAKER_ID = 5

        //杠杆网格
        const val MARGIN_GRID_ID = 6

        //币币合约网格
        const val COIN_CONTRACT_GRID_ID = 9

        //一键对冲
        const val ONE_KEY_HEDGE_ID = 10

        //中U合约网格
        const val MIDDLE_U_GRID_ID = 11

        // 机器人运行中
        const val DOING = 0

        // 机器人运行历史
        const val HISTORY = 1
    }
}
