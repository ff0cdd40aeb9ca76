package com.quavovex.module.trade.bot.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BotMenuBean
import com.quavovex.module.trade.bean.RunningStrategyNumber
import com.quavovex.module.trade.bot.BotStrategyManager
import com.quavovex.module.trade.bot.history.BotHistoryActivity
import com.quavovex.module.trade.bot.home.child.RunningStrategyPageAdapter
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent
import com.quavovex.module.trade.bot.widget.BotStrategyChoseDialog
import com.quavovex.module.trade.contract.widget.NoScrollHorizontalViewPager
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.callback.BottomMenuScrollListener
import com.quavovex.www.quavovex_library.callback.IAddScrollListener
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.utils.rxutils.sub
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.MyLog
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("CheckResult")
class BotHomeDoingFragment : LazyFragment() {

    private var strategyList: List<RunningStrategyNumber.ResultBeanX.ResultBean> = ArrayList()
    private val layoutId = R.layout.btr_fragment_bot_home_doing

    /**
     * Lazy because the view only exists after onCreateView; touching this earlier would throw from
     * requireView.
     */
    private val mBottomMenuScrollListener by lazy {
        BottomMenuScrollListener(requireView().findViewById(R.id.tv_create_bot))
    }

    val mBotStrategyChoseDialog by lazy {
        BotStrategyChoseDialog(context!!)
    }

    var tabPosition = 0

    //底部按钮
    fun getMenuList(): List<BotMenuBean> {
        return menuLis
    }

    private val menuLis: List<BotMenuBean> by lazy {
        ArrayList<BotMenuBean>().apply {
            add(object : BotMenuBean(BaseApplication.getContext().getString(R.string.txt_bot_order_history), R.drawable.ic_doc) {
                override fun click(v: View) {
                    BotHistoryActivity.start(v.context)
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        initStrategyTabAndPage(null, tabPosition)

        view.findViewById<NoScrollHorizontalViewPager>(R.id.viewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view.findViewById(R.id.tabLayout)))

        view.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(CommPageChangeListener().apply {
            onPageSelected = {

            }
        })

        // Count updates only rewrite the label of the matching tab; they never rebuild the tabs or
        // the pager.
        RxBus.listen(BotDoingCountEvent::class.java).sub(activity!!) { event ->
            if (strategyList.isEmpty()) {
                return@sub
            }
            // the fragment's view may already be gone when the event arrives
            if (this@BotHomeDoingFragment.view?.findViewById<View>(R.id.tabLayout) == null) {
                return@sub
            }
            val indexOfFirst = strategyList.indexOfFirst {
                it.id == event.id
            }
            // When no strategy has the event's id the index is -1, getTabAt returns null and the
            // label is left unchanged.
            val customView2 = requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(indexOfFirst)?.customView
            val tvBotChildTab = customView2?.findViewById<TextView>(R.id.tv_bot_child_tab)
            tvBotChildTab?.text = BotStrategyManager.getNameById(event.id) + "・" + event.count
        }

        view.findViewById<TextView>(R.id.tv_create_bot).setOnClickListener {
            mBotStrategyChoseDialog.show()
        }
        // The create button is hidden, so its click handler is reachable only if something makes
        // it visible again.
        view.findViewById<TextView>(R.id.tv_create_bot).visibility = View.GONE
    }

    /**
     * 添加滚动监听
     */
    private fun addScroll(adapter: RunningStrategyPageAdapter, position: Int) {
        // Only pages implementing IAddScrollListener get the bottom menu scroll hookup; the menu
        // is shown before the listener is attached.
        val item = adapter.getItem(position)
        if (item is IAddScrollListener) {
            mBottomMenuScrollListener.onShowView()
            item.addScrollListstener(mBottomMenuScrollListener)
        }
    }

    /**
     * 初始化标签
     */
    private fun initStrategyTabAndPage(event: BotCreateSuccessEvent?, position: Int) {
        // When logged out the tabs and pager keep whatever they last showed.
        if (!AccountManager.getInstance().isLogin) {
            return
        }
        // Every call rebuilds all tabs and sets a new adapter, so refreshes after login changes or
        // bot creation replace the previous pages entirely.
        BotStrategyManager.getRunningStrategyNumList().subscribe(
                {
                    strategyList = it
                    // Existing tabs are removed first so repeated loads do not append duplicates.
                    requireView().findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()

                    it.forEachIndexed { index, resultBean ->
                        requireView().findViewById<TabLayout>(R.id.tabLayout).apply {
                            val tab = newTab()
                            val customView = LayoutInflater.from(requireActivity()).inflate(R.layout.btr_bot_child_tab, requireView().findViewById<ViewGroup>(R.id.tabLayout), false)
                            tab.customView = customView
                            customView.findViewById<TextView>(R.id.tv_bot_child_tab).text = BotStrategyManager.getNameById(resultBean.id) + "・" + resultBean.num
                            // The custom view takes the touch, so clicks are forwarded to select
                            // the tab by its captured index.
                            tab.customView?.setOnClickListener(View.OnClickListener {
                                requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.select()
                            })
                            addTab(tab)
                        }
                    }
                    // Swiping is disabled; pages change only through tab selection, which calls
                    // setCurrentItem without animation.
                    requireView().findViewById<NoScrollHorizontalViewPager>(R.id.viewPager).isDISABLE = true
                    val adapter = RunningStrategyPageAdapter(childFragmentManager, strategyList)
                    requireView().findViewById<NoScrollHorizontalViewPager>(R.id.viewPager).setAdapter(adapter)

                    requireView().findViewById<TabLayout>(R.id.tabLayout).setSmoothScrollingEnabled(true)
                    // setOnTabSelectedListener replaces the earlier listener, so rebuilding does
                    // not stack listeners.
                    requireView().findViewById<TabLayout>(R.id.tabLayout).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabReselected(tab: TabLayout.Tab?) {

                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                        }

                        override fun onTabSelected(tab: TabLayout.Tab) {
                            // tabLayout 移动
                            tabPosition = tab.position
                            requireView().findViewById<NoScrollHorizontalViewPager>(R.id.viewPager).setCurrentItem(tabPosition, false)
                        }
                    })

                    if (strategyList.isNotEmpty()) {
                        tabPosition = if (event != null) {
                            strategyList.indexOfFirst {
                                it.id == event.id
                            }
                        } else {
                            position
                        }

                        // indexOfFirst yields -1 when the created bot's id is not in the list, so
                        // this bound check does not stop it; getTabAt(-1) returns null and select
                        // is skipped, but addScroll still asks the adapter for item -1.
                        if (tabPosition >= strategyList.size) {
                            return@subscribe
                        }
                        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tabPosition)?.select()
                        addScroll(adapter, tabPosition)
                    }
                },
                {
                    ErrorUtils.onFailure(it)
                }
        )
    }

    /**
     * Sticky delivery means a creation event posted before this fragment registered is still
     * received as soon as initView registers, so the tabs open on the new bot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onBotCreateSuccess(event: BotCreateSuccessEvent) {
        // This value is a strategy id, not a tab index; initStrategyTabAndPage overwrites
        // tabPosition once the running list arrives and is not empty.
        tabPosition = event.id
        // The second argument is the fragment's own container id, not a tab index; it only matters
        // when event is null, which never happens here, because with an event the position comes
        // from the list lookup.
        initStrategyTabAndPage(event, id)
        MyLog.info("onBotCreateSuccess initStrategyTabAndPage")
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with the register in initView, so each view lifecycle registers
        // once; registering twice on the same instance would make EventBus throw.
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefresh(msg: AccountEventMsg) {
        // A login or logout event resets to the first tab.
        initStrategyTabAndPage(null, 0)
        MyLog.info("onRefresh initStrategyTabAndPage")
    }
}
