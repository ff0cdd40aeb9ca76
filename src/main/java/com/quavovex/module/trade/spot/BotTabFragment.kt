package com.quavovex.module.trade.spot

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.BotFollowApplyActivity
import com.quavovex.module.trade.bot.home.BotHomeDoingFragment
import com.quavovex.module.trade.bot.income.BotHomeIncomeFragment
import com.quavovex.module.trade.bot.rank.BotRankFragment
import com.quavovex.module.trade.bot.strategy.BotStrategyFragment
import com.quavovex.module.trade.widget.popup.BotSettingPopupWindow
import com.quavovex.www.quavovex_library.base.RxBaseFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.eventbus.AccountEventMsg
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.EventUtils
import com.quavovex.www.quavovex_library.utils.HandlerManager
import com.quavovex.www.quavovex_library.utils.adapter.CommPageChangeListener
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.frank.www.base_library.utils.MyLog
import com.google.android.material.tabs.TabLayout

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.trade_fragment_bot_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BotTabFragment : RxBaseFragment() {

    private lateinit var vp_item_main: ViewPager

    var sub: Disposable? = null
    private val mFragmentList = ArrayList<Fragment>()
    private var mPosition: Int = -1
    private var mIsFirstInitViews = true

    private var mOnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {


        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            mPosition = tab.position
            vp_item_main.setCurrentItem(tab.position, false)
        }

    }
    /**
     * Logged-out touches on tabs 2 and 3 are consumed and never select the tab; only a touch that
     * passes the fast-click check opens login.
     */
    private val mTabOnTouchListener = object : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            if (!AccountManager.getInstance().isLogin) {
                if (!EventUtils.isFastClick()) {
                    return true
                }
                QuavovexRouter.getQuavovexAccount().startLogin(requireActivity())
                return true
            }
            return false
        }
    }

    /**
     * Rebuilds the pager, tabs and adapter from scratch each time, so an account change starts
     * from fresh child fragments.
     */
    private var mInitViewsRunnable: () -> Unit = {
        MyLog.debug("BotTabFragment initViews")
        mFragmentList.clear()
        mFragmentList.add(BotRankFragment())
        mFragmentList.add(BotStrategyFragment.newInstance())
        mFragmentList.add(BotHomeDoingFragment())
        mFragmentList.add(BotHomeIncomeFragment())

        tab_item_main.removeAllTabs()
        tab_item_main.removeOnTabSelectedListener(mOnTabSelectedListener)
        addTab(R.string.ranking_list)
        addTab(R.string.btr_bot_tab_list_title)
        addTab(R.string.in_operation)
        addTab(R.string.income)
        fl_container.removeAllViews()
        vp_item_main = ViewPager(requireContext())
        vp_item_main.id = View.generateViewId()
        fl_container.addView(vp_item_main)
        val layoutParams = vp_item_main.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        vp_item_main.layoutParams = layoutParams
        vp_item_main.adapter = BotFragmentPageAdapter(childFragmentManager, mFragmentList)
        vp_item_main.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_item_main))
        val commPageChangeListener = CommPageChangeListener()
        commPageChangeListener.onPageScrolled = { position, positionOffset, positionOffsetPixels ->
            // Swiping past the strategy tab while logged out asks for login and stays there
            if (!AccountManager.getInstance().isLogin && position == 1 && positionOffset > 0) {
                QuavovexRouter.getQuavovexAccount().startLogin(requireActivity())
                tab_item_main.getTabAt(1)?.select()
            }
        }
        vp_item_main.addOnPageChangeListener(commPageChangeListener)
        vp_item_main.offscreenPageLimit = tab_item_main.tabCount

        tv_apply.setOnClickListener {
            BotFollowApplyActivity.start(requireContext())
        }
        botIsApplied()
        (tab_item_main.getTabAt(2)?.view as View).setOnTouchListener(mTabOnTouchListener)
        (tab_item_main.getTabAt(3)?.view as View).setOnTouchListener(mTabOnTouchListener)
        if (AccountManager.getInstance().isLogin) {
            // While logged in, the saved default page is used only when no tab was chosen yet
            // (-1).
            if (mPosition == -1) mPosition = SharedStatusUtils.getBotDefalutPage(requireContext())
        } else {
            // While logged out, tabs 2 and 3 need an account, so the position falls back to the
            // strategy tab.
            if (mPosition == 2 || mPosition == 3) mPosition = 1
        }
        tab_item_main.addOnTabSelectedListener(mOnTabSelectedListener)
        tab_item_main.getTabAt(mPosition)?.select()

        mIsFirstInitViews = false
    }

    override fun getLayoutId() = R.layout.trade_fragment_bot_main

    override fun initData() {

    }

    override fun initToolbar() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        // This removes a new lambda that was never posted, so an earlier pending rebuild is not
        // cancelled and two posts can both run.
        HandlerManager.getMainHandler().removeCallbacks { mInitViewsRunnable() }
        // The first build waits 500 ms; later rebuilds after an account change run on the next
        // loop pass.
        HandlerManager.getMainHandler().postDelayed({ mInitViewsRunnable() }, if (mIsFirstInitViews) 500 else 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        // Ends a pending applied-state request so it cannot touch views that are gone.
        sub?.dispose()
    }

    private fun botIsApplied() {
        // Hidden first and shown only when the server answers something other than 1, so
        // logged-out users never see it.
        tv_apply.visibility = View.GONE
        if (!AccountManager.getInstance().isLogin) return
        sub = BotPresenter.botIsApplied().subscribe({
            tv_apply.visibility = if (it != 1) View.VISIBLE else View.GONE
        }, {
            ErrorUtils.onFailure(it)
        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun accountChangeEvent(msg: AccountEventMsg?) {
        // Login or logout rebuilds the whole screen through the same delayed path.
        initViews(null)
    }

    fun clickMenu(view:View) {
        BotSettingPopupWindow(activity).show(view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBotCreateSuccess(event: BotCreateSuccessEvent) {

        // Index 2 is the in-operation tab, shown after a new bot is created.
        tab_item_main.getTabAt(2)?.select()
    }

    private fun addTab(tabStrRes: Int) {
        val tab: TabLayout.Tab = tab_item_main.newTab()
        val view = LayoutInflater.from(activity).inflate(R.layout.bot_fragment_child_tab, tab_item_main, false)
        tab.customView = view
        view.findViewById<TextView>(R.id.tv_bot_child_tab).text = requireContext().getText(tabStrRes)
        tab_item_main.addTab(tab)
    }
}
