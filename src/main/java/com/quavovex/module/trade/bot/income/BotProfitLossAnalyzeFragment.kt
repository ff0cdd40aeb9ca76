package com.quavovex.module.trade.bot.income

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.detail.ProgressRatioView
import com.quavovex.module.trade.bot.follow.detail.RatioGridViewAdapter
import com.quavovex.module.trade.bot.manager.getBotNameFromType
import com.quavovex.module.trade.bot.widget.BotDayProfitBarChart
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BotProfitBean
import com.quavovex.www.quavovex_library.model.FollowAccountInfoChild
import com.quavovex.www.quavovex_library.model.FollowProfitRate
import com.quavovex.www.quavovex_library.model.Item
import com.quavovex.www.quavovex_library.model.NickName
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.Rx
import com.quavovex.www.quavovex_library.utils.rxutils.sub
import com.frank.www.base_library.widget.QuavovexGridView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import io.reactivex.disposables.Disposable

import kotlin.math.max

class BotProfitLossAnalyzeFragment : LazyFragment() {

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // A change of period reloads only the period profit chart; the two distribution sections
        // are not requested again.
        requireView().findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_day) {
                period = "day"
            } else if (checkedId == R.id.rb_week) {
                period = "week"
            } else if (checkedId == R.id.rb_month) {
                period = "month"
            }
            // The new request's Disposable overwrites sub without disposing the previous one, so
            // an earlier request can still deliver afterwards.
            loadPeriodProfit()
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        // Called directly so the refresh listener is registered once the view exists, not only
        // when LazyFragment reports visibility.
        onVisible()
    }

    override fun onInvisible() {
        // Stops pending requests so their callbacks do not call requireView() on a hidden
        // fragment.
        sub?.dispose()
        sub2?.dispose()
        sub3?.dispose()
    }

    var sub2: Disposable? = null
    var sub3: Disposable? = null
    private val dataList: ArrayList<BotProfitBean> = arrayListOf()
    private val layoutId = R.layout.btr_fragment_bot_profit_loss_analyze
    var isLoadMore = false
    private var size = 100
    var sub: Disposable? = null
    override fun onVisible() {
        // Each call to onVisible registers a listener; every "bot_income_refresh" event then
        // reloads all three sections.
        Rx.doAndListen("bot_income_refresh").sub(this) {
            refresh()
        }
    }

    fun refresh() {
        loadPeriodProfit()
        loadProfitDistribution()
        loadInvestDistribution()
    }

    var period = "day"

    private fun loadPeriodProfit() {
        sub = BotPresenter.periodProfit(period = period)
            .doFinally {
            }
            .subscribe({
                val dataList = ArrayList<Item>()
                // The inner loop variable shadows the outer `it`, so inside the loop `it` is one
                // result element.
                for (it in it) {
                    dataList.add(Item(it.last_profit.toString(), it.snapAt))
                }
                requireView().findViewById<BotDayProfitBarChart>(R.id.dayProfitBarChart)
                    .setBarChartData(dataList.sortedBy { it.date })
            }, {
                ErrorUtils.onFailure(it)
            })
    }

    private fun loadProfitDistribution() {
        sub2 = BotPresenter.profitDistribution()
            .doFinally {
            }
            .subscribe({
                val rate = ArrayList<FollowProfitRate>()
                for (it in it) {
                    val item = FollowProfitRate()
                    item.profit = it.profit
                    item.rate = it.rate
                    item.type = it.type
                    rate.add(item)
                }
                initProfitDistribution(rate)
            }, {
                ErrorUtils.onFailure(it)
            })
    }

    private fun initProfitDistribution(rateList: ArrayList<FollowProfitRate>) {
        val llProfitBot = requireView().findViewById<LinearLayout>(R.id.ll_profit_bot)
        // Old rows are cleared before the early return, so an empty result leaves the section
        // blank rather than showing stale rows.
        llProfitBot.removeAllViews()
        if (rateList.size == 0) {
            return
        }

        rateList.forEach {
            // Entries with zero profit get no row, so the list can show fewer rows than rateList
            // holds.
            if (it.profit != 0.0) {
                var view = LayoutInflater.from(requireContext()).inflate(R.layout.btr_item_bot_follow_profit_distribution, null)
                var tvProfitType = view.findViewById<TextView>(R.id.tv_profit_type)
                var viewProgress = view.findViewById<View>(R.id.view_progress)
                var tvProfitRate = view.findViewById<TextView>(R.id.tv_profit_rate)
                tvProfitType.text = getBotNameFromType(it.type)
                tvProfitRate.text = it.profit.limitFmtNoZero(1)
                val layoutParams = viewProgress.getLayoutParams() as ConstraintLayout.LayoutParams
                // Bar width is the screen width less 120dp, scaled by the absolute rate, and never
                // below 1px. For example, 1080px wide with 120dp as 360px and a rate of -0.25
                // gives (720 * 0.25) = 180px.
                layoutParams.width = max(((resources.displayMetrics.widthPixels - DialogUtils.dip2px(requireContext(), 120)) * Math.abs(it.rate.toDouble())).toInt(), 1)
                layoutParams.height = DialogUtils.dip2px(requireContext(), 6)
                viewProgress.layoutParams = layoutParams
                // The sign of rate picks the colour; a rate of exactly zero is drawn in the fall
                // colour.
                if (it.rate.toDouble() > 0.0) {
                    viewProgress.setBackgroundColor(KResManager.tcRiseColor)
                } else {
                    viewProgress.setBackgroundColor(KResManager.tcFallColor)
                }
                llProfitBot.addView(view)
            }
        }
    }

    //投资分布
    private fun loadInvestDistribution() {
        sub3 = BotPresenter.investDistribution()
            .doFinally {
            }
            .subscribe({
                val item = arrayListOf<FollowAccountInfoChild>()
                it.run {
                    forEach {
                        val child = FollowAccountInfoChild().apply {
                            share = it.total.toString()
                            share_rate = it.rate.toString()
                            nick_name = NickName(getBotNameFromType(it.type))
                        }
                        item.add(child)
                    }
                }
                showInvestor(item)
            }, {
                ErrorUtils.onFailure(it)
            })
    }

    private fun showInvestor(infoList: ArrayList<FollowAccountInfoChild>) {
        // share_rate is stored as a string and parsed back here; a value that is not a number
        // throws NumberFormatException.
        val rateList = infoList.map { it.share_rate.toDouble() }
        requireView().findViewById<ProgressRatioView>(R.id.view_progress_ratio).updateRatio(ArrayList(rateList))
        val showList = arrayListOf<FollowAccountInfoChild>()
        if (infoList.size == 0) {
            // Empty data still shows one placeholder row, using the colour at index 6.
            val child = FollowAccountInfoChild(nick_name = NickName(getString(R.string.empty_none)), colorId = ProgressRatioView.colorList[6])
            showList.add(child)
        } else if (infoList.size < 7) {
            showList.addAll(infoList.mapIndexed { index, it -> it.apply { this.colorId = ProgressRatioView.colorList[index] } })
        } else {
            // Running remainder of the whole, starting at 1.0 and reduced by each of the first
            // five share_rate values, so the "other" entry gets whatever those five leave over.
            var leftShare = 1.0
            infoList.forEachIndexed { index, itx ->
                if (index < 5) {
                    itx.colorId = ProgressRatioView.colorList[index]
                    showList.add(itx)
                    leftShare -= itx.share_rate.toDouble()
                }
                // The "other" row is added once, at index 5, after the first five shares have been
                // subtracted; entries from index 5 onward get no row of their own.
                if (index == 5) {
                    showList.add(FollowAccountInfoChild(nick_name = NickName(getString(R.string.other)), colorId = ProgressRatioView.colorList[6], share_rate = leftShare.toString()))
                }
            }
        }
        //分布
        val gridViewAdapter = RatioGridViewAdapter(requireContext(), showList)

        requireView().findViewById<QuavovexGridView>(R.id.grid_view).adapter = gridViewAdapter
    }
}
