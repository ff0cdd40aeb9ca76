package com.quavovex.module.trade.bot.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.BotFollowApplyActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.frank.www.base_library.application.BaseApplication
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_bot_rank.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowRankFragment:  LazyFragment() {
    override fun getLayoutId() = R.layout.btr_fragment_bot_rank
    var isCreateVeiw = false
    var isRequest = false
    /**
     * Four tabs, each built with its rank type code 1 to 4 and a display title. Created once per
     * fragment instance and reused when the tabs are rebuilt after a view recreation.
     */
    private val fragmentList: ArrayList<FollowRankListFragment> by lazy {
        arrayListOf(
                FollowRankListFragment.newInstance(1).apply {
                    name = BaseApplication.getContext().getString(R.string.bot_total_income_list)
                },
                FollowRankListFragment.newInstance(2).apply {
                    name = BaseApplication.getContext().getString(R.string.month_profit_rank)
                },
                FollowRankListFragment.newInstance(3).apply {
                    name = BaseApplication.getContext().getString(R.string.week_profit_rank)
                },
                FollowRankListFragment.newInstance(4).apply {
                    name = BaseApplication.getContext().getString(R.string.assets_rank)
                }
        )

    }

    private fun initTab() {
        // The adapter gets a copy, so changing the tab list later does not alter the lazy source
        // list.
        val rankList = arrayListOf<FollowRankListFragment>()
        rankList.addAll(fragmentList)
        val adapter = BotRankPagerAdapter(childFragmentManager, rankList)
        viewPager.adapter = adapter
        // Equal to the tab count, so all four rank pages stay alive once created and switching
        // tabs does not recreate them.
        viewPager.offscreenPageLimit = 4
        //横排tab
        tabLayout.removeAllTabs()
        rankList.forEachIndexed { index, state ->
            val menu = state.getTitleName()
            //创建一个tab
            val tab = tabLayout.newTab()
            // 自定义tab布局
            val view = LayoutInflater.from(activity).inflate(R.layout.btr_bot_child_tab, tabLayout, false)
            //给tab设置自定义view
            tab.customView = view
            view.findViewById<TextView>(R.id.tv_bot_child_tab).text = menu
            // The custom view covers the tab, so the click is forwarded explicitly to select the
            // tab at this index.
            tab.customView?.setOnClickListener {
                //告诉ViewPager当前选中页面
                tabLayout.getTabAt(index)?.select()
            }
            //将tab加入到tabLayout中
            tabLayout.addTab(tab)
        }
        //设置ViewPager滑动监听，主要是为了让tabLayout跟着一起变化
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.setSmoothScrollingEnabled(true)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Jumps straight to the page without the scroll animation; the page listener above
                // keeps the tabs following swipes.
                viewPager.setCurrentItem(tab.position, false)
            }
        })
    }

    /**
     * Clears the tabs and adapter and resets isRequest so the next updateTab call can build them
     * again.
     */
    private fun removeTab() {
        tabLayout.removeAllTabs()
        viewPager?.adapter = null
        isRequest = false
    }

    /**
     * Builds the tabs at most once per view: it needs a created view, and it is skipped while tabs
     * exist or a build is already flagged.
     */
    private fun updateTab() {
        if (!isCreateVeiw) {
            return
        }
        if (tabLayout?.tabCount == 0) {
            if (isRequest) {
                return
            }
            isRequest = true
            initTab()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        isCreateVeiw = true
        //注册eventbus
        EventBus.getDefault().register(this)
        tv_apply_follow.setOnClickListener {
            BotFollowApplyActivity.start(context!!)
        }
        updateTab()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions are released with the view because their callbacks touch views that no
        // longer exist.
        sub?.dispose()
        sub2?.dispose()
        // Both flags are reset so the recreated view builds its tabs again.
        isCreateVeiw = false
        isRequest = false
        EventBus.getDefault().unregister(this)
    }

    var sub: Disposable? = null
    var sub2: Disposable? = null


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReflush(msg: AccountEventMsg) {

    }

    override fun onVisible() {
        // Each visibility starts a new check and overwrites sub2, so only the latest subscription
        // is disposed in onDestroyView. A result of 1 hides the apply button.
        sub2 = BotPresenter.botIsApplied().subscribe({
            tv_apply_follow.visibility = if (it == 1) View.GONE else View.VISIBLE
        }, {
            ErrorUtils.onFailure(it)
        })
        updateTab()
    }

    override fun onInvisible() {
    }
}
