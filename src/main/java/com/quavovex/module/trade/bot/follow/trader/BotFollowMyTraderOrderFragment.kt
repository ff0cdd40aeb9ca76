package com.quavovex.module.trade.bot.follow.trader

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BotMyFollowResultXX
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.frank.www.base_library.application.BaseApplication
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_bot_follow_my_trader_order.*

class BotFollowMyTraderOrderFragment : LazyFragment() {
    private val layoutId = R.layout.btr_fragment_bot_follow_my_trader_order
    override fun getLayoutId() = layoutId
    override fun getTitleName(): String = BaseApplication.getContext().getString(R.string.bot_my_trader_order)

    val progressDialog by lazy { ProgressDialog(context) }

    // The settlement tab reloads the whole summary after a confirm. The progress dialog shown here
    // is dismissed in loadData's doFinally.
    val fragments: ArrayList<LazyFragment> = arrayListOf(BotTraderOrderFragment(), BotSettlementOrderFragment().apply {
        onConfirmSus = {
            progressDialog.show()
            loadData()
        }
    })
    val adapter by lazy {
        BotMyTraderPagerAdapter(childFragmentManager, this, fragments)
    }

    private fun costAndProfit(info: BotMyFollowResultXX) {
        tv_asset_total_usdt.text = getString(R.string.string_format_two, info.total_usd.limitFmtNoZero(4), "USDT")
        tv_asset_total_currency.text = getString(R.string.string_format_three, "≈", info.total_cny.limitFmtNoZero(2), "CNY")
        tv_cost.text = info.finish.limitFmtNoZero(4)
        tv_profit.text = getString(R.string.string_format_two_2, info.current_profit.limitFmtNoZero(4), info.rate.toDouble().fmtPercentage())
        // The sign of the rate string picks the theme. A loss shows the remaining value as a
        // percentage of cost; for example, cost 100 with profit -20 gives 80. A gain shows cost as
        // a percentage of current value; for example, cost 100 with profit 25 gives 80.
        if (info.rate.contains("-")) {
            progress_profit.progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.selector_progress_bar_theme_fall)
            // When finish is zero, the Double division yields NaN or Infinity, and toInt() turns
            // these into 0 or Int.MAX_VALUE.
            progress_profit.progress = ((info.finish.toDouble() + info.current_profit.toDouble()) * 100 / info.finish.toDouble()).toInt()
        } else {
            progress_profit.progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.selector_progress_bar_theme_rise)
            progress_profit.progress = (info.finish.toDouble() * 100 / (info.finish.toDouble() + info.current_profit.toDouble())).toInt()
        }

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // Keeps every tab's fragment alive so that loadFollowListSuccess can push data into both
        // tabs.
        viewPager.offscreenPageLimit = tabLayout.tabCount
        tabLayout.setSmoothScrollingEnabled(true)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.setCurrentItem(tab.position, false)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        refresh_layout.setOnRefreshListener {
            loadData()
        }
        // Loads immediately once the views exist, in addition to later visibility callbacks.
        onVisible()
    }

    override fun onInvisible() {
        // Only the latest request is tracked, because each loadData call overwrites sub.
        sub?.dispose()
    }

    override fun onVisible() {
        loadData()
        statefulLayout.onLoading(0)
        chartWidget.followWorthHistory("")
    }

    var sub: Disposable? = null
    private fun loadData() {
        sub = BotPresenter.botMyFollowList().doFinally {
            refresh_layout.finishRefresh()
            progressDialog.dismiss()
        }.subscribe({
            statefulLayout.onSuccess()
            loadFollowListSuccess(it)
        }, {
            // The failure view retries by reloading and switching back to the loading state.
            statefulLayout.onFailure {
                loadData()
                statefulLayout.onLoading()
            }
        })
    }

    private fun loadFollowListSuccess(info: BotMyFollowResultXX) {
        // The casts rely on the fixed order of fragments: index 0 is BotTraderOrderFragment and
        // index 1 is BotSettlementOrderFragment.
        costAndProfit(info)
        (fragments[0] as BotTraderOrderFragment).loadSuccess(info)
        (fragments[1] as BotSettlementOrderFragment).loadSuccess(info)

    }

}
