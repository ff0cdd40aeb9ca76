package com.quavovex.module.trade.bot.income

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.NoScrollHorizontalViewPager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.google.android.material.tabs.TabLayout

class BotInvitationRebateFragment : LazyFragment() {
    private val layoutId = R.layout.btr_fragment_bot_invitation_rebate
    override fun getLayoutId(): Int {
        return layoutId
    }
    private val tabTitleList by lazy {
        arrayListOf(
            getString(R.string.invite_record),
            getString(R.string.btr_bot_fee_back_record)
        )
    }

    var scrollCallback: (RecyclerView, Int, Int) -> Unit = { _: RecyclerView, _: Int, _: Int -> }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val botInviteRecordFragment = BotInviteRecordFragment()
        val botInviteIncomeFragment = BotInviteIncomeFragment()
        // The list order sets the page order and must match tabTitleList, since tab index N
        // selects page N.
        val list = arrayListOf<LazyFragment>(
            botInviteRecordFragment,
            botInviteIncomeFragment
        )
        val adapter =BotInvitationRebatePagerAdapter(childFragmentManager,this,list)
        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.viewPager).adapter = adapter
        // Build one tab with a custom view per title; clicking the custom view selects that tab
        tabTitleList.forEachIndexed { index, title ->
            val tab = requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
            // Inflated with the TabLayout as parent but not attached, so layout params resolve
            // while addTab stays the only place the view is added.
            val childTab = LayoutInflater.from(activity)
                .inflate(R.layout.btr_bot_income_child_tab, requireView().findViewById<TabLayout>(R.id.tabLayout), false)
            tab.customView = childTab
            childTab.findViewById<TextView>(R.id.tv_bot_child_tab).text = title
            // The custom view covers the tab and takes its touches, so the click is forwarded to
            // select the tab at the same index.
            tab.customView?.setOnClickListener {
                requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.select()
            }
            requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
        }

        // Keeps the tab indicator in step when the pager changes page by any route other than a
        // tab tap.
        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.viewPager).addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById(R.id.tabLayout))
        )
        // With the limit equal to the tab count, both child pages stay alive, so switching tabs
        // never recreates them or loses their scroll state.
        requireView().findViewById<NoScrollHorizontalViewPager>(R.id.viewPager).offscreenPageLimit = requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount
        requireView().findViewById<TabLayout>(R.id.tabLayout).isSmoothScrollingEnabled = true
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Switching pages without animation.
                requireView().findViewById<NoScrollHorizontalViewPager>(R.id.viewPager).setCurrentItem(tab.position, false)
            }
        })
        // Scrolling in either child list is forwarded through scrollCallback, which is read at
        // call time, so a callback set after initView still receives the events.
        botInviteRecordFragment.scrollCallback = { rv, a, b ->
            scrollCallback(rv, a, b)
        }
        botInviteIncomeFragment.scrollCallback = { rv, a, b ->
            scrollCallback(rv, a, b)
        }
        requireView().findViewById<TextView>(R.id.tv_invite_detail).setOnClickListener {
            QuavovexRouter.getQuavovexAccount().startWebActivity(context, QuavovexUrl.getZendeskUrl("/articles/900001583943"))
        }
        // Calls onVisible once on first build.
        onVisible()
    }

    override fun onVisible() {
    }
    override fun onInvisible() {
    }
}
