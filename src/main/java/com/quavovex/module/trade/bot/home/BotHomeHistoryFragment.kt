package com.quavovex.module.trade.bot.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.home.child.StrategyHistoryPagerAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.btr_fragment_bot_history.*

class BotHomeHistoryFragment : LazyFragment() {

    // Tab order here fixes each tab's index, which is also the pager position it selects; adding
    // or reordering titles shifts that mapping.
    private val tabTitleList by lazy {
        arrayListOf(
            getString(R.string.btr_bot_grid_trade_tab),//网格区
            getString(R.string.btr_middle_u_grid),//中心u网格
            "CTA",//CTA
            getString(R.string.btr_bot_c_gild),//中心币网格
            getString(R.string.btr_bot_c_coin_gild),//中心币种网格
            getString(R.string.bot_margin_grid),//合约网格
            getString(R.string.btr_bot_arbitrage_tab),//套利区
            getString(R.string.btr_bot_invest_tab),//理财区
            getString(R.string.one_key_hedge)//一键对冲
        )
    }

    val adapter: StrategyHistoryPagerAdapter by lazy { StrategyHistoryPagerAdapter(childFragmentManager, this) }
    override fun getLayoutId(): Int = R.layout.btr_fragment_bot_history

    @SuppressLint("UseRequireInsteadOfGet", "UseCompatTextViewDrawableApis")
    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewPager.isDISABLE = true
        viewPager.adapter = adapter
        tabTitleList.forEachIndexed { i, s ->
            val tab = tabLayout.newTab()
            val view1 = LayoutInflater.from(activity).inflate(R.layout.btr_bot_child_tab, tabLayout, false)
            tab.customView = view1
            view1.findViewById<TextView>(R.id.tv_bot_child_tab).text = s
            // The custom view takes the click, so the listener selects the tab explicitly by its
            // index.
            tab.customView?.setOnClickListener {
                onTabClick(i, it)
            }
            tabLayout.addTab(tab)
        }

        // Page changes feed back into the tab strip, keeping the selected tab in step with the
        // pager.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        //预加载所有的Tab
        viewPager.offscreenPageLimit = tabTitleList.size
        tabLayout.isSmoothScrollingEnabled = true
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Switching pages without animation here avoids scrolling through every page in
                // between.
                viewPager.setCurrentItem(tab.position, false)
            }
        })
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    private fun onTabClick(index: Int, view: View) {
        tabLayout.getTabAt(index)?.select()
    }
}
