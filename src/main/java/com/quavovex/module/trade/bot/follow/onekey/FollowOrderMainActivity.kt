package com.quavovex.module.trade.bot.follow.onekey

import com.quavovex.module.trade.bot.history.BotLeaderHistoryActivity
import com.quavovex.module.trade.bot.set.FollowOrderSettingActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BotMenuBean
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.apply.ApplyTraderActivity
import com.quavovex.module.trade.bot.rank.BotFundsFragment
import com.quavovex.module.trade.bot.rank.BotShareRebateFragment
import com.quavovex.module.trade.bot.rank.FollowRankFragment
import com.quavovex.module.trade.bot.rank.RankSearchActivity
import com.quavovex.module.trade.bot.widget.BotMenuPopupWindow
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.ActivityRouter
import com.quavovex.www.quavovex_library.utils.EventUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.web.JSBridgeWebActivity
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.utils.StatusBarUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.trade_follow_activity_follow_order_main.*

class FollowOrderMainActivity : RxBaseActivity(), View.OnClickListener {

    private lateinit var fragmentFund: BotFundsFragment
    private lateinit var fragmentRank: FollowRankFragment
    private lateinit var fragmentMyFollow: Fragment
    private lateinit var fragmentShareRebate: BotShareRebateFragment

    private var mCurrentFragment: Fragment? = null
    private var isLeader: Boolean = false

    private var mPosition = 0

    override fun getLayoutId(): Int {
        return R.layout.trade_follow_activity_follow_order_main
    }

    override fun initData() {
        // Restores the tab passed by start(); defaults to 0 when absent.
        mPosition = intent.getIntExtra("tabIndex", 0)
        isFollowAccount()
    }

    override fun initToolBar() {
        if (SharedStatusUtils.isLightMode()) {
            StatusBarUtils.StatusBarLightMode(this)
        }
        // With a translucent status bar the content is drawn under it, so the app bar is pushed
        // down by the status bar height.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val marginLayoutParams = app_bar.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = ScreenUtils.getStatusBarHeight(this)
        app_bar.setOnMenu1Listener {
            mBotMenuPopupWindow.showPop(findViewById<View>(R.id.iv_app_bar_menu1), 0, getMenuList())
        }
        app_bar.setOnMenu2Listener {
            RankSearchActivity.start(this)
        }
    }

    private val mBotMenuPopupWindow: BotMenuPopupWindow by lazy { BotMenuPopupWindow(mContext) }

    // Built on each menu tap, so the items follow the current isLeader value; leaders get history,
    // settings and teaching, others get introduction, guide and the trader application.
    private fun getMenuList(): MutableList<BotMenuBean> {
        val list = mutableListOf<BotMenuBean>()
        if(isLeader){
            list.add(LeaderHistoryMenuBean(BaseApplication.getContext().getString(R.string.btr_leader_history)))
            list.add(FollowSettingMenuBean(getString(R.string.follow_order_setting)))
            list.add(FollowTeachMenuBean(getString(R.string.follow_order_teach)))
        } else {
            list.add(object : BotMenuBean(getString(R.string.bmf_private_bank_product_detail)){
                override fun click(v: View) {
                    // The handler is registered under this class name, the same key passed to
                    // startActivity, so the web page can call appPushPersonalPostAction to open an
                    // app page.
                    JSBridgeWebActivity.registerHandler(FollowOrderMainActivity::class.java.name, "appPushPersonalPostAction") { data, function ->
                        ActivityRouter.onH5JumpAppPage(mContext, data, ShenCeUtils.TrackPage.UNKNOWN_PAGE)
                    }
                    JSBridgeWebActivity.startActivity(mContext, QuavovexUrl.getFollowOrderIntroduceH5Url(),
                            "", FollowOrderMainActivity::class.java.name,false,false)
                }
            })
            list.add(FollowGuideMenuBean(getString(R.string.follow_order_gruid)))
            list.add(object : BotMenuBean(getString(R.string.btr_apply_to_be_trader)){
                override fun click(v: View) {
                    ApplyTraderActivity.start(mContext)
                }
            })
        }
        return list
    }

    override fun initViews(savedInstanceState: Bundle?) {
        rb_my_follow.setOnTouchListener(onTouchListener)
        rb_share_rebate.setOnTouchListener(onTouchListener)
        tv_apply_follow.setOnClickListener(this)
        // check triggers the listener only after it is set below, so selectedFragment is called
        // directly here.
        checkTabIndex(mPosition)
        selectedFragment(mPosition)

        // The child index of the checked button is the tab position, so the buttons must stay in
        // the order 0..3 inside the group.
        bottom_radio_group.setOnCheckedChangeListener { group, checkedId ->
            selectedFragment(group.indexOfChild(group.findViewById<RadioButton>(checkedId)))
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    }

    private fun checkTabIndex(position: Int) {
        val childAt = bottom_radio_group.getChildAt(position) as RadioButton
        bottom_radio_group.check(childAt.id)
    }

    // Shows the tab for position 0..3, creating and adding its fragment on first use and hiding
    // the others; any other position only hides everything.
    private fun selectedFragment(position: Int) {
        mPosition = position
        val beginTransaction = supportFragmentManager.beginTransaction()
        hideFragment(beginTransaction)
        when (position) {
            0 -> {
                if (!::fragmentFund.isInitialized) {
                    fragmentFund = BotFundsFragment()
                    beginTransaction.add(R.id.fl_content, fragmentFund)
                } else {
                    beginTransaction.show(fragmentFund)
                }
                mCurrentFragment = fragmentFund
                app_bar.setTitle(R.string.onekey_follow_order)
                app_bar.setMenu2Visible(true)
            }
            1 -> {
                if (!::fragmentRank.isInitialized) {
                    fragmentRank = FollowRankFragment()
                    beginTransaction.add(R.id.fl_content, fragmentRank)
                } else {
                    beginTransaction.show(fragmentRank)
                }
                mCurrentFragment = fragmentRank
                app_bar.setTitle(R.string.earnings_list)
                app_bar.setMenu2Visible(false)
            }
            2 -> {
                if (!::fragmentMyFollow.isInitialized) {
                    fragmentMyFollow = MyFollowOrderCommonAccountFragment()
                    beginTransaction.add(R.id.fl_content, fragmentMyFollow)
                } else {
                    // fragmentMyFollow can be replaced by a fresh, unattached instance when leader
                    // status changes, so it must be added before it can be shown.
                    if (!fragmentMyFollow.isAdded) {
                        beginTransaction.add(R.id.fl_content, fragmentMyFollow)
                    }
                    beginTransaction.show(fragmentMyFollow)
                }
                mCurrentFragment = fragmentMyFollow
                app_bar.setTitle(R.string.btr_my_follow_order)
                app_bar.setMenu2Visible(false)
            }
            3 -> {
                if (!::fragmentShareRebate.isInitialized) {
                    fragmentShareRebate = BotShareRebateFragment()
                    beginTransaction.add(R.id.fl_content, fragmentShareRebate)
                } else {
                    beginTransaction.show(fragmentShareRebate)
                }
                mCurrentFragment = fragmentShareRebate
                app_bar.setTitle(R.string.share_pop_guide)
                app_bar.setMenu2Visible(false)
            }
        }
        // commitAllowingStateLoss lets this run from onRestoreInstanceState or an async callback
        // without throwing if state was already saved.
        beginTransaction.commitAllowingStateLoss()
    }

    private fun hideFragment(beginTransaction: FragmentTransaction) {
        if (::fragmentFund.isInitialized && fragmentFund.isAdded) {
            beginTransaction.hide(fragmentFund)
        }
        if (::fragmentRank.isInitialized && fragmentRank.isAdded) {
            beginTransaction.hide(fragmentRank)
        }
        if (::fragmentMyFollow.isInitialized && fragmentMyFollow.isAdded) {
            beginTransaction.hide(fragmentMyFollow)
        } else {
            // After isFollowAccount replaces fragmentMyFollow, the new instance is not yet added,
            // so the old MyFollowOrderCommonAccountFragment would stay visible; it is hidden here
            // through mCurrentFragment instead.
            if(mCurrentFragment is MyFollowOrderCommonAccountFragment){
                beginTransaction.hide(mCurrentFragment!!)
            }
        }
        if (::fragmentShareRebate.isInitialized && fragmentShareRebate.isAdded) {
            beginTransaction.hide(fragmentShareRebate)
        }
    }

    // super is not called, so the fragment manager state is not saved; only the tab index survives
    // and onRestoreInstanceState rebuilds the tab from it.
    @SuppressLint("all")
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("position", mPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mPosition = savedInstanceState.getInt("position")
        // The lateinit fragments are empty after recreation, so this adds new instances for the
        // restored tab.
        selectedFragment(mPosition)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so a leader status change made elsewhere updates the tabs and menu.
        isFollowAccount()
        checkIsHaveTraderAccountIfNeed()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_apply_follow) {
            ApplyTraderActivity.start(mContext)
        }
    }

    // Blocks the touch, so the tab is not checked, when logged out; the login screen opens only
    // when isFastClick allows it, so repeated taps do not stack logins.
    private val onTouchListener: View.OnTouchListener = View.OnTouchListener { v, event ->
        if (!AccountManager.getInstance().isLogin) {
            if (EventUtils.isFastClick()) {
                QuavovexRouter.getQuavovexAccount().startLogin(mContext)
            }
            return@OnTouchListener true
        }
        return@OnTouchListener false
    }

    @SuppressLint("CheckResult")
    private fun isFollowAccount() {
        BotPresenter.isFollowAccount().subscribe({ result ->
            val isLeaderSave = this.isLeader
            this.isLeader = result.result
            // Leaders cannot apply to be a trader or use share rebate, so both entries are hidden
            // for them.
            tv_apply_follow.visibility = if (isLeader) View.GONE else View.VISIBLE
            rb_share_rebate.visibility = if (isLeader) View.GONE else View.VISIBLE

            // A leader-status change in either direction swaps tab 2 to MyFollowOrderFragment; if
            // that tab is showing it is redrawn at once, and if the share-rebate tab (hidden for
            // leaders) is showing, the group is moved back to tab 0.
            if ((isLeaderSave != this.isLeader)) { // a->b, b->a
                fragmentMyFollow = MyFollowOrderFragment.newInstance()
                if(mCurrentFragment is MyFollowOrderCommonAccountFragment){
                    selectedFragment(mPosition)
                } else if(mCurrentFragment is BotShareRebateFragment) {
                    checkTabIndex(0)
                }
            }
        }, { e ->
            ErrorUtils.onFailure(e)
        })
    }

    @SuppressLint("CheckResult")
    private fun checkIsHaveTraderAccountIfNeed() {
        // The flag lives in the companion object, so once the bar is closed it stays hidden for
        // every instance until the process ends.
        if (sIsClosedHaveTraderAccountNotifyBar) return
        if (!AccountManager.getInstance().isLogin) return
        // The bar is shown only when isHaveTraderAccount is true; tapping it opens login with
        // "value_none", and closing it sets the shared flag.
        BotPresenter.isHaveTraderAccount().subscribe { isHaveTraderAccount ->
            rl_trader_login_notify.visibility = if (isHaveTraderAccount) View.VISIBLE else View.GONE
            rl_trader_login_notify.setOnClickListener {
                QuavovexRouter.getQuavovexAccount().startLogin(this, "value_none")
            }
            iv_trader_login_notify_close.setOnClickListener {
                rl_trader_login_notify.visibility = View.GONE
                sIsClosedHaveTraderAccountNotifyBar = true
            }
        }
    }

    private inner class LeaderHistoryMenuBean(itemName: String) : BotMenuBean(itemName) {

        override fun click(v: View) {
            BotLeaderHistoryActivity.start(mContext)
        }
    }

    private inner class FollowSettingMenuBean(itemName: String) : BotMenuBean(itemName) {

        override fun click(v: View) {
            FollowOrderSettingActivity.start(mContext)
        }
    }

    private inner class FollowTeachMenuBean(itemName: String) : BotMenuBean(itemName) {

        override fun click(v: View) {
            JSBridgeWebActivity.startActivity(mContext, QuavovexUrl.getFollowOrderH5Url(), "", FollowOrderMainActivity::class.java.name,false,false)
        }
    }

    private inner class FollowGuideMenuBean(itemName: String) : BotMenuBean(itemName) {

        override fun click(v: View) {
            // The same page as FollowTeachMenuBean, with "?isTrader=1" appended.
            JSBridgeWebActivity.startActivity(mContext, QuavovexUrl.getFollowOrderH5Url() + "?isTrader=1", "", FollowOrderMainActivity::class.java.name,false,false)
        }
    }

    companion object {
        /**
         * Shared by all instances; see checkIsHaveTraderAccountIfNeed.
         */
        var sIsClosedHaveTraderAccountNotifyBar = false
        @JvmOverloads
        @JvmStatic
        fun start(context: Context, tabIndex: Int = 0) {
            val intent = Intent(context, FollowOrderMainActivity::class.java).putExtra("tabIndex", tabIndex)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
