package com.quavovex.module.trade.bot.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BotMenuBean
import com.quavovex.module.trade.bot.follow.history.BotFollowHistoryActivity
import com.quavovex.module.trade.bot.history.BotLeaderHistoryActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.BotIsFollowAccountResp
import com.quavovex.www.quavovex_library.model.BotIsFollowAccountResult
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttp
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_bot_child_tab.view.*
import kotlinx.android.synthetic.main.btr_fragment_bot_rank.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

/**
 * Hosts the ranking pages as tabs. The tabs are built only once the follow-account check has
 * answered, so they start empty.
 */
class BotRankFragment : LazyFragment() {

    var isCreateVeiw: Boolean = false
    var isRequest: Boolean = false
    var sub: Disposable? = null
    var isFollowAccount = true

    /**
     * Fixed page order: user rank, then the profit rank, then the yearly profit rank. Each profit
     * page reads its kind from the TYPE argument.
     */
    private val fragmentList: ArrayList<LazyFragment> by lazy {
        val list = ArrayList<LazyFragment>()
        list.add(BotUserRankFragment())
        val profitRankFragment = BotProfitRankFragment()
        profitRankFragment.name = BaseApplication.getContext().getString(R.string.bot_yield_list)
        profitRankFragment.arguments = Bundle().apply {
            putInt(BotRankFragment.TYPE, PROFIT_RANK)
        }
        list.add(profitRankFragment)

        val profitYearRank = BotProfitRankFragment()
        profitYearRank.name = BaseApplication.getContext().getString(R.string.year_profit_list)
        profitYearRank.arguments = Bundle().apply {
            putInt(BotRankFragment.TYPE, PROFIT_YEAR_RANK)
        }
        list.add(profitYearRank)
        list
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_rank
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        isCreateVeiw = true
        EventBus.getDefault().register(this)
        updateTab()
    }


    val historyFollowBean: BotMenuBean by lazy {
        object : BotMenuBean(
            BaseApplication.getContext().getString(R.string.btr_follow_history),
            R.drawable.ic_doc
        ) {
            override fun click(view: View) {
                BotFollowHistoryActivity.start(view.context)
            }
        }
    }

    val historyLeaderBean: BotMenuBean by lazy {
        object : BotMenuBean(
            BaseApplication.getContext().getString(R.string.btr_leader_history),
            R.drawable.ic_doc
        ) {
            override fun click(view: View) {
                BotLeaderHistoryActivity.start(view.context)
            }
        }
    }

    private val menuLis = mutableListOf<BotMenuBean>()

    /**
     * Rebuilds the shared list on every read, so callers get the same mutable instance. A follow
     * account sees only the leader history entry, and any other account sees only the follow
     * history entry.
     */
    val menuList: List<BotMenuBean>
        get() {
            menuLis.clear()
            if (isFollowAccount) {
                menuLis.add(historyLeaderBean)
            } else {
                menuLis.add(historyFollowBean)
            }

            return menuLis
        }


    /**
     * Can run more than once, for example from the error path and again after an account change.
     * Each run swaps in a new adapter and clears the old tabs, but it adds the page-change and
     * tab-selected listeners again.
     */
    private fun initTab(isFollowAccount: Boolean) {
        this.isFollowAccount = isFollowAccount
        val headerChild = ArrayList<LazyFragment>()
        headerChild.addAll(fragmentList)
        val adapter = BotRankPagerAdapter(childFragmentManager, headerChild)
        viewPager.adapter = adapter
        // A limit of 4 is more than the three pages, so every page stays alive once it has been
        // created.
        viewPager.offscreenPageLimit = 4
        tabLayout.removeAllTabs()
        headerChild.forEachIndexed { i, _ ->
            val tab: TabLayout.Tab = tabLayout.newTab()
            val tabView = LayoutInflater
                .from(activity)
                .inflate(R.layout.btr_bot_child_tab, tabLayout, false)
            tab.customView = tabView
            tabView.tv_bot_child_tab.text = headerChild[i].getTitleName()
            // A click on the custom view selects the tab itself, because the inflated view takes
            // touches away from the tab.
            tab.customView?.setOnClickListener {
                tabLayout.getTabAt(i)?.select()
            }
            tabLayout.addTab(tab)
        }
        viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tabLayout
            )
        )
        tabLayout.setSmoothScrollingEnabled(true)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * Each guard stops a request that is not needed: before the view exists, once tabs are shown,
     * or while a request is still in flight. A null tabLayout gives a null count, which is not 0,
     * so the method returns.
     */
    private fun updateTab() {
        if (!isCreateVeiw) {
            return
        }
        val count = tabLayout?.tabCount
        // Any tab count other than zero means the tabs are already built.
        if (count != 0) {
            return
        }

        if (isRequest) {
            return
        }
        // Stays true after success or failure, so only onDestroyView allows another request.
        isRequest = true
        val cmds = HashMap<String, Any>()
        cmds["need_show_trade_info"] = 1
        sub = RxHttp.v1Strategy("follow/isFollowAccount", cmds)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .map { json ->
                return@map Gson().fromJson(json, BotIsFollowAccountResp::class.java)
            }
            .filter { bean ->
                if (bean.error != null) {
                    // On an API error the tabs are built as a non-follow account. This runs on the
                    // scheduler thread, before the switch to the main thread.
                    initTab(false)
                    false
                } else {
                    true
                }
            }
            .map { bean ->
                val result: BotIsFollowAccountResult = bean.result[0]
                return@map result
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                //是否是跟随账户
                initTab(result.result)
            }, { error ->
                ErrorUtils.onFailure(error)
            })

    }


    /**
     * Runs on the main thread because updateTab touches the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun accountChangeEvent(msg: AccountEventMsg?) {
        if (AccountManager.getInstance().isLogin) {
            updateTab()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sub?.dispose()
        // Resets both flags so the next view creation fetches again.
        isCreateVeiw = false
        isRequest = false
        EventBus.getDefault().unregister(this)
    }

    override fun onVisible() {
        updateTab()
    }

    override fun onInvisible() {

    }

    companion object {
        const val PROFIT_RANK = 0
        const val PROFIT_YEAR_RANK = 1
        const val TYPE = "type"
    }
}
