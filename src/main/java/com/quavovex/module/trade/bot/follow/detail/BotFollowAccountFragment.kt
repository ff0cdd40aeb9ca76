package com.quavovex.module.trade.bot.follow.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.manager.getBotNameFromType
import com.quavovex.module.trade.utils.BotUtils
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.FollowAccountInfo
import com.quavovex.www.quavovex_library.model.FollowAccountInfoChild
import com.quavovex.www.quavovex_library.model.FollowProfitRate
import com.quavovex.www.quavovex_library.model.NickName
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.DialogUtils
import com.quavovex.www.quavovex_library.utils.fmtPercentage
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.frank.www.base_library.application.BaseApplication
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_bot_follow_account.*
import kotlin.math.absoluteValue

class BotFollowAccountFragment : LazyFragment(), IBotFollowDetail {
    override fun getLayoutId() = R.layout.btr_fragment_bot_follow_account

    override fun getTitleName(): String = BaseApplication.getContext().getString(R.string.bot_follow_profit_distribution)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        if (activity is BotFollowDetailActivity) {
            followId = (activity as BotFollowDetailActivity).followId
        }
        // onVisible loads the same data again, so a first show can issue the asset request twice.
        loadAssetInfo()
    }

    var followId: String? = null
    var mFollowAccountInfo: FollowAccountInfo? = null
    override fun onVisible() {
        loadAssetInfo()
        chartWidget.followWorthHistory(followId)
    }

    override fun onInvisible() {
        // Both requests are dropped when the page hides so their callbacks cannot touch views
        // after it is no longer shown.
        sub?.dispose()
        sub2?.dispose()
    }

    var sub: Disposable? = null
    var sub2: Disposable? = null
    private fun loadAssetInfo() {
        if (followId == null) return
        progress_profit.progressDrawable = KResManager.progressRiseBarDrawable
        // followId is checked for null just above and is not reassigned between the two calls, so
        // the !! cannot fail here.
        sub = BotPresenter.followAssetInfo(followId!!).doFinally {
            // The refresh indicator is closed on success and failure alike; only the asset request
            // does this, not the profit-rate request.
            if (activity is BotFollowDetailActivity) (activity as BotFollowDetailActivity).closeRefreshState()
        }.subscribe({ loadAssetInfoSuccess(it) }, ErrorUtils::onFailure)
        sub2 = BotPresenter.followProfitRate(followId!!).subscribe({ initProfitDistribution(it) }, ErrorUtils::onFailure)
    }

    private fun loadAssetInfoSuccess(t: FollowAccountInfo) {
        mFollowAccountInfo = t
        if (activity is BotFollowDetailActivity) (activity as BotFollowDetailActivity).setSuspendState(t)
        tv_asset_total_usdt.text = getString(R.string.string_format_two, t.total.limitFmtNoZero(4), "USDT")
        tv_asset_total_currency.text = getString(R.string.string_format_three, "≈", t.total.limitFmtNoZero(4), "USDT")
        tv_cost.text = t.finish.limitFmtNoZero(4)
        tv_profit.text = getString(R.string.string_format_two_2, t.current_profit.limitFmtNoZero(4), fmtPercentage(t.rate.toDouble()))
        // The sign is read from the rate text, not from current_profit, so the two branches rely
        // on rate and profit agreeing in sign.
        if (t.rate.contains("-")) {
            progress_profit.progressDrawable = KResManager.progressFallBarDrawable
            // A loss fills the bar with the share of cost still held: finish 200, current_profit
            // -50 gives (200-50)*100/200 = 75. A zero finish divides by zero in floating point and
            // the Int conversion yields 0 or Int.MAX_VALUE.
            progress_profit.progress = ((t.finish.toDouble() + t.current_profit.toDouble()) * 100 / t.finish.toDouble()).toInt()
        } else {
            progress_profit.progressDrawable = KResManager.progressRiseBarDrawable
            // A gain fills the bar with cost's share of the grown total: finish 200,
            // current_profit 50 gives 200*100/250 = 80, so a bigger profit draws a shorter bar.
            progress_profit.progress = (t.finish.toDouble() * 100 / (t.finish.toDouble() + t.current_profit.toDouble())).toInt()
        }
        showInvestor(t)
    }

    private fun showInvestor(t: FollowAccountInfo) {
        // The ratio bar is built from share_rate in the same order as the grid below, keeping each
        // segment aligned with its coloured entry.
        view_progress_ratio.updateRatio(ArrayList(t.childs.map { it.share_rate.toDouble() }))
        val mList: ArrayList<FollowAccountInfoChild> = arrayListOf()
        if (t.childs.size == 0) {
            mList.add(FollowAccountInfoChild(colorId = ProgressRatioView.colorList[6], nick_name = NickName(getString(R.string.bot_investor_empty))))
        } else {
            mList.addAll(t.childs.mapIndexed { index: Int, followAccountInfoChild: FollowAccountInfoChild ->
                followAccountInfoChild.colorId = ProgressRatioView.colorList[index % 7]
                followAccountInfoChild
            })
        }
        grid_view.adapter = RatioGridViewAdapter(requireContext(), mList)
    }

    override fun onLoadMore(refreshLayout: SmartRefreshLayout) {
        // Nothing is paged here, so load-more ends at once.
        refreshLayout.finishLoadMore(1)
    }

    override fun refresh() {
        onVisible()
    }

    private fun initProfitDistribution(rateList: ArrayList<FollowProfitRate>) {
        ll_bot_profit.removeAllViews()
        ll_profit_contract.removeAllViews()
        var sumProfit = 0.0
        var contractSize = 0
        var mData = rateList
        if (mData.size == 0) {
            ll_profit_contract.addView(getEmptyView())
            ll_bot_profit.addView(getEmptyView())
            return
        } else {
            mData.forEach {
                // Rows with zero profit are neither drawn nor summed, so a list holding only zeros
                // leaves both containers empty rather than showing the empty view.
                if (it.profit != 0.0) {
                    val view = LayoutInflater.from(activity).inflate(R.layout.btr_item_bot_follow_profit_distribution, null)
                    val tvProfitType = view.findViewById<TextView>(R.id.tv_profit_type)
                    val viewProgress = view.findViewById<View>(R.id.view_progress)
                    val tvProfitRate = view.findViewById<TextView>(R.id.tv_profit_rate)
                    tvProfitType.text = getBotNameFromType(it.type)
                    tvProfitRate.text = it.profit.limitFmtNoZero(1)
                    val params = viewProgress.layoutParams as ConstraintLayout.LayoutParams
                    // bar length is the usable screen width scaled by the absolute rate, at least 1px
                    val width = ((resources.displayMetrics.widthPixels - DialogUtils.dip2px(context, 120)) * it.rate.toDouble().absoluteValue).toInt()
                    params.width = if (width > 0) width else 1
                    params.height = DialogUtils.dip2px(context, 6)
                    viewProgress.layoutParams = params
                    if (it.profit > 0) {
                        KResManager.setBackgroundRiseColor(viewProgress)
                    } else {
                        KResManager.setBackgroundFallColor(viewProgress)
                    }
                    // Both contract bot types go to the contract list; every other type goes to
                    // the bot list, and contractSize alone decides whether the contract section
                    // and its label are shown.
                    if (TextUtils.equals(it.type, BotUtils.bot_contract_base_coin) || TextUtils.equals(it.type, BotUtils.bot_contract_usdt)) {
                        ll_profit_contract.addView(view)
                        contractSize++
                    } else {
                        ll_bot_profit.addView(view)
                    }
                    sumProfit += it.profit
                }
            }
            if (contractSize == 0) {
                ll_profit_contract.visibility = View.GONE
                lab_contract.visibility = View.GONE
            } else {
                ll_profit_contract.visibility = View.VISIBLE
                lab_contract.visibility = View.VISIBLE
            }
        }
        // The empty-list path returns early, so the activity's profit total is only updated when
        // at least one rate entry arrived.
        if (activity is BotFollowDetailActivity) {
            (activity as BotFollowDetailActivity).updateProfit(sumProfit.limitFmtNoZero(4))
        }
    }


    private fun getEmptyView(): View {
        val view = layoutInflater.inflate(R.layout.item_null_empty, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        (view.findViewById<TextView>(R.id.tv_item_null_lab)).text = getString(R.string.chart_null)
        return view
    }
}
