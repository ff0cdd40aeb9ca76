package com.quavovex.module.trade.bot.follow.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.FollowPeriodTip
import com.quavovex.module.trade.bot.follow.BotFollowGoOrderActivity
import com.quavovex.module.trade.bot.follow.popup.CopyPwdSharedPopup
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.download.StringUtil
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.FollowAccountInfo
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.EventUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_activity_bot_follow_detail.*
import java.math.BigDecimal
import java.math.RoundingMode

class BotFollowDetailActivity : RxBaseActivity() {

    lateinit var followId: String
    lateinit var bonusRate: String
    private var isSuspend = 0
    private var runDays = 0
    val fragments = arrayListOf<LazyFragment>(
        BotFollowAccountFragment(),
        BotFollowCOrderFragment(),
        BotTraderRecordFragment(),
    )
    lateinit var adapter: BotInvestDetailPagerAdapter
    var sub: Disposable? = null

    var mFollowAccountInfo: FollowAccountInfo? = null

    @SuppressLint("CheckResult")
    private fun getFollowAssetsInfo() {
        BotPresenter.followAssetInfo(followId).subscribe({ res ->
            mFollowAccountInfo = res
            tv_user_icon.text = StringUtil.getFirstText(res.nick_name)
            // Relative avatar paths are joined onto the image host; any value starting with
            // "http", in any case, is loaded as given.
            val url = if (res.avatar.startsWith("http", true)) res.avatar
            else "https://img.cdn.example/${res.avatar}"
            Glide.with(this).load(url).into(iv_user_icon)
            tv_user_name.text = res.nick_name
            tv_user_detail.text = res.desc
            // Converts a fractional rate to a whole percent by truncating, never rounding up:
            // "0.157" gives 15.7, shown as "15%".
            val rebate = BigDecimal(res.invite_profit_rate)
                .multiply(BigDecimal("100"))
                .setScale(0, RoundingMode.DOWN)
            tv_share_rebate.text =
                getString(R.string.share_pop_guide) + " " + rebate + "%"
        }) {
            ErrorUtils.onFailure(it)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_bot_follow_detail
    }

    override fun initData() {
        // Missing extras fall back to empty strings so the lateinit fields are always set before
        // initViews runs.
        followId = intent.getStringExtra("follow_id") ?: ""
        bonusRate = intent.getStringExtra("bonusRate") ?: ""
        isSuspend = intent.getIntExtra("is_suspend", 0)
        // The key read here is "run_dyas", which start() never puts, so runDays keeps its default
        // of 0 unless a caller sets that exact key.
        runDays = intent.getIntExtra("run_dyas", 0)
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.info)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        adapter = BotInvestDetailPagerAdapter(supportFragmentManager, fragments)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // Keeps all three pages alive, so switching tabs never recreates a fragment or drops its
        // loaded state.
        viewPager.offscreenPageLimit = 3
        tabLayout.isSmoothScrollingEnabled = true
        tabLayout.setupWithViewPager(viewPager)
        swipe_refresh.setEnableLoadMore(false)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Load-more is offered only on the third tab, at index 2, which matches the third
                // entry in fragments.
                swipe_refresh.setEnableLoadMore(tab.position == 2)
                viewPager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        nav_back.setOnClickListener {
            finish()
        }
        swipe_refresh.setOnRefreshListener {
            // Only tabs whose fragment implements IBotFollowDetail react to pull-to-refresh; any
            // other tab leaves the refresh to be closed by closeRefreshState().
            fragments[tabLayout.selectedTabPosition].takeIf { it is IBotFollowDetail }?.let {
                (it as IBotFollowDetail).refresh()
            }
        }
        swipe_refresh.setOnLoadMoreListener {
            fragments[tabLayout.selectedTabPosition].takeIf { it is IBotFollowDetail }?.let {
                (it as IBotFollowDetail).onLoadMore(swipe_refresh)
            }
        }
        // Stays disabled until setFinishBtnState runs below, so the button is never tappable
        // before the suspend flag has been read.
        finish_button.isEnabled = false
        finish_button?.setOnClickListener {
            // The click does nothing until getFollowAssetsInfo has delivered, because the nickname
            // passed on comes from that response.
            if (mFollowAccountInfo != null) {
                BotFollowGoOrderActivity.start(
                    this,
                    followId,
                    mFollowAccountInfo?.nick_name!!
                )
            }
        }
        tv_share_rebate.setOnClickListener {
            if (EventUtils.isFastClick()) {
                // Reads the account info held by the first fragment, not mFollowAccountInfo, so
                // the popup opens only after that fragment has loaded its own data.
                val itemFragment = fragments[0] as BotFollowAccountFragment
                if (itemFragment.mFollowAccountInfo != null) {
                    val popup = XPopup.Builder(mContext)
                        .asCustom(
                            CopyPwdSharedPopup(
                                mContext,
                                itemFragment.mFollowAccountInfo!!,
                                followId
                            )
                        )
                    popup.show()
                }
            }
        }

        followPeriodTitleTextView.setOnClickListener {
            FollowPeriodTip.show(this@BotFollowDetailActivity)
        }

        setFinishBtnState(isSuspend)
        getFollowAssetsInfo()

    }



    override fun onDestroy() {
        super.onDestroy()
        sub?.dispose()
    }

    fun setFinishBtnState(isSuspend: Int) {
        // Any positive value counts as suspended; zero or a negative value enables following and
        // shows the rebate link.
        if (isSuspend > 0) {
            finish_button.isEnabled = false
            finish_button.text = getString(R.string.the_follow_trade)
            tv_share_rebate.visibility = View.GONE
        } else {
            finish_button.isEnabled = true
            tv_share_rebate.visibility = View.VISIBLE
        }
    }

    fun setSuspendState(info: FollowAccountInfo) {
        setFinishBtnState(info.is_suspend)
        boundsRateView.text = NumberFormatUtils.percent(info.bonus_rate, 2)
        lockPeriodTextView.setSuperText(info.lock_period.toString())
        // A zero or negative period is shown as a dash instead of a term.
        if (info.follow_period > 0) {
            followPeriodTextView.text = getString(R.string.trusteeship_record_item_term, info.follow_period.toString())
        } else {
            followPeriodTextView.text = "—"
        }
    }

    fun closeRefreshState() {
        swipe_refresh.finishRefresh()
        swipe_refresh.finishLoadMore()
    }

    fun updateProfit(profitHis: String) {
    }
    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, followId: String, bonusRate: String = "", isSuspend: Int = 0) {
            // A logged-out user is sent to login and this screen is not opened at all.
            if (!AccountManager.getInstance().isLogin) {
                QuavovexRouter.getQuavovexAccount().startLogin(context)
                return
            }
            context.startActivity(Intent(context, BotFollowDetailActivity::class.java).apply {
                putExtra("follow_id", followId)
                putExtra("bonusRate", bonusRate)
                putExtra("is_suspend", isSuspend)
            })
        }
    }
}
