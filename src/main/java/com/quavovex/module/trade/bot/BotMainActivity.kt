package com.quavovex.module.trade.bot

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.BotMenuBean
import com.quavovex.module.trade.bot.follow.BotFollowApplyActivity
import com.quavovex.module.trade.bot.history.BotHistoryActivity
import com.quavovex.module.trade.bot.home.BotHomeDoingFragment
import com.quavovex.module.trade.bot.income.BotHomeIncomeFragment
import com.quavovex.module.trade.bot.rank.BotRankFragment
import com.quavovex.module.trade.bot.set.BotSettingActivity
import com.quavovex.module.trade.bot.strategy.BotStrategyFragment
import com.quavovex.module.trade.bot.widget.BotMenuPopupWindow
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.utils.EventUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.rxutils.BotCreateSuccessEvent
import com.frank.www.base_library.utils.StatusBarUtils
import com.frank.www.base_library.utils.ui.ScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.trade_activity_bot_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts four bottom tabs (rank, strategy, in-service bots, profit) as fragments in fl_content that
 * are created lazily, kept alive and switched by hide/show.
 */
class BotMainActivity : RxBaseActivity(), View.OnClickListener {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, tabIndex: Int = 0) {
            // The tab index must match a child position of bottom_radio_group, from 0 to 3. Any
            // other value makes checkTabIndex fail on the cast or child lookup.
            context.startActivity(Intent(context, BotMainActivity::class.java).putExtra("tabIndex", tabIndex))
        }
    }

    private val mBotMenuPopupWindow by lazy { BotMenuPopupWindow(mContext) }
    private var mCurrentFragment: Fragment? = null
    private var fragmentRank: BotRankFragment? = null
    private var fragmentStrategy: BotStrategyFragment? = null

    private var fragmentInService: BotHomeDoingFragment? = null
    private var fragmentProfit: BotHomeIncomeFragment? = null

    lateinit var transaction: FragmentTransaction

    private var mPosition = 0

    override fun getLayoutId() = R.layout.trade_activity_bot_main

    override fun getTrackPage() = ShenCeUtils.TrackPage.QUANTIFICATION_PAGE

    override fun initData() {
        mPosition = intent.getIntExtra("tabIndex", 0)
    }

    override fun initToolBar() {
        if (SharedStatusUtils.isLightMode()) {
            StatusBarUtils.StatusBarLightMode(this)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val layoutParams = rl_title.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        debugFun()

        tv_more.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        tv_apply_follow.setOnClickListener(this)

        rb_inoption.setOnTouchListener(rbBtnOnTouchListener)
        rb_profit.setOnTouchListener(rbBtnOnTouchListener)
        botIsApplied()


        if (mPosition == 0) {
            // Index 0 doubles as "not given", so an explicit request for tab 0 is replaced by the
            // saved default page.
            mPosition = SharedStatusUtils.getBotDefalutPage(mContext)
        }

        if (!AccountManager.getInstance().isLogin()) {
            // Tabs 2 and 3 need an account. Logged-out users are moved to the strategy tab
            // instead.
            if (mPosition == 2 || mPosition == 3)
                mPosition = 1
        }

        checkTabIndex(mPosition)
    }

    /**
     * 策略创建成功后切换到第3个tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBotCreateSuccess(event: BotCreateSuccessEvent) {
        // The radio group and the fragment are switched together, and the listener is muted so the
        // fragment switch is not run twice.
        checkTabIndex(2)
    }

    private fun botIsApplied() {
        tv_apply_follow.visibility = View.GONE
        if (!AccountManager.getInstance().isLogin()) return

        // The apply button stays hidden unless the result is something other than 1. A null result
        // also shows it.
        sub = BotPresenter.botIsApplied().subscribe({
            tv_apply_follow.visibility = if (it != null && it == 1) View.GONE else View.VISIBLE
        }, {
            ErrorUtils.onFailure(it)
        })

    }

    private val rbBtnOnTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (!AccountManager.getInstance().isLogin()) {
                // Logged out, the touch on a protected tab is always consumed so the tab never
                // checks. Login opens only when isFastClick allows it, which debounces repeated
                // taps.
                if (!EventUtils.isFastClick()) {
                    return true
                }
                QuavovexRouter.getQuavovexAccount().startLogin(this@BotMainActivity.mContext)
                return true
            }
            return false
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_more -> {
                // The menu list is rebuilt on every open, so the labels follow the current string
                // resources.
                mBotMenuPopupWindow.showPop(tv_more, getMenuList())
            }
            R.id.iv_close -> finish()
            R.id.tv_apply_follow -> {
                BotFollowApplyActivity.start(this)
            }
        }
    }

    private fun getMenuList(): List<BotMenuBean> {
        val list = mutableListOf<BotMenuBean>()

        list.add(object : BotMenuBean(getString(R.string.bot_history), R.drawable.ic_doc) {
            override fun click(v: View) {
                BotHistoryActivity.start(v.context)
            }

        })
        list.add(object : BotMenuBean(getString(R.string.txt_bot_setting), R.drawable.vector_set) {
            override fun click(v: View) {
                BotSettingActivity.start(v.context)
            }
        })
        return list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must stay paired with the unregister in onDestroy, or the bus keeps a
        // reference to a destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Only the latest botIsApplied subscription is held in sub, so disposing it here cancels
        // only that request.
        sub?.dispose()
    }

    @SuppressLint("all")
    override fun onSaveInstanceState(outState: Bundle) {
        // super is not called, so the fragment manager state is not saved. After recreation,
        // fragments are rebuilt from scratch by selectedFragment, and no stale fragments are
        // restored beside them.
        outState.putInt("position", mPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The radio group is not rechecked here, so only the fragment is restored from the saved
        // position.
        mPosition = savedInstanceState.getInt("position")
        selectedFragment(mPosition)
    }

    override fun onPause() {
        super.onPause()
        ShenCeUtils.trackPageClose(mTrackPage)
    }

    override fun onResume() {
        super.onResume()
        ShenCeUtils.trackPageShow(mTrackFromPage, mTrackPage, null)
    }

    private fun selectedFragment(position: Int) {
        // Each switch uses a fresh transaction, because a committed FragmentTransaction cannot be
        // reused. hideFragment and addFragment both write to this field, so beginTransaction must
        // come first.
        transaction = supportFragmentManager.beginTransaction()
        this.mPosition = position
        hideFragment()

        // Positions outside 0..3 commit nothing, and every fragment stays hidden.
        when (position) {
            0 -> {
                if (fragmentRank == null) {
                    fragmentRank = BotRankFragment()
                }
                addFragment(fragmentRank!!)
            }
            1 -> {
                if (fragmentStrategy == null) {
                    fragmentStrategy = BotStrategyFragment.newInstance()
                }
                addFragment(fragmentStrategy!!)
            }

            2 -> {
                if (fragmentInService == null) {
                    fragmentInService = BotHomeDoingFragment()
                }
                addFragment(fragmentInService!!)
            }

            3 -> {
                //我的利润
                if (fragmentProfit == null) {
                    fragmentProfit = BotHomeIncomeFragment()
                }
                addFragment(fragmentProfit!!)
            }
        }
    }


    private fun addFragment(fragment: Fragment) {
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fl_content, fragment)
        }
        mCurrentFragment = fragment
        // State loss is allowed because tab switches can arrive from the event bus after
        // onSaveInstanceState.
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragment() {
        fragmentRank?.run {
            if (isAdded) {
                transaction.hide(this)
            }
        }
        fragmentStrategy?.run {
            if (isAdded) {
                transaction.hide(this)
            }
        }

        fragmentInService?.run {
            if (isAdded) {
                transaction.hide(this)
            }
        }
        fragmentProfit?.run {
            if (isAdded) {
                transaction.hide(this)
            }
        }
    }

    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        val radioButton = group.findViewById<RadioButton>(checkedId)
        // The position is the child index in the group, so the order of the radio buttons in the
        // layout defines the tab numbers.
        val position = group.indexOfChild(radioButton)
        selectedFragment(position)
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    //手工切换tab
    private fun checkTabIndex(position: Int) {
        // Clearing the listener stops check() from calling selectedFragment a second time, and
        // from reporting a manual switch to analytics.
        bottom_radio_group.setOnCheckedChangeListener(null)
        val childAt = bottom_radio_group.getChildAt(position)
        val button = childAt as RadioButton
        bottom_radio_group.check(button.id)
        selectedFragment(position)
        bottom_radio_group.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    var sub: Disposable? = null

    private fun debugFun() {
    }

}
