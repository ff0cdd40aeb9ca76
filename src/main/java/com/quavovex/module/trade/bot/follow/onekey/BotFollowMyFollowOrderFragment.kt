package com.quavovex.module.trade.bot.follow.onekey

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.adapter.BotMyFollowOrderAdapter
import com.quavovex.module.trade.bot.follow.detail.BotFollowDetailActivity
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.FollowOrder
import com.quavovex.www.quavovex_library.model.FollowOrderListResultX
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

class BotFollowMyFollowOrderFragment : LazyFragment() {

    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_follow_my_follow_order
    }

    override fun getTitleName(): String {
        return BaseApplication.getContext().getString(R.string.bot_my_follow_order)
    }

    private val dataList = ArrayList<FollowOrder>()

    lateinit var adapter: BotMyFollowOrderAdapter

    var sub: Disposable? = null
    var sub2: Disposable? = null

    private var pageLoader: PageLoadHelper<FollowOrder>? = null

    private var size = 200

    override fun initView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        adapter = BotMyFollowOrderAdapter(requireActivity(), dataList)
        requireView().findViewById<RecyclerView>(R.id.recycleView).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = this@BotFollowMyFollowOrderFragment.adapter
        }
        // Paging starts at page 1 with 200 rows per request, and the same size is passed to
        // followList.
        pageLoader = PageLoadHelper(dataList, 1, size)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        // Pull-to-refresh goes through pageLoader so it resets its page before calling loadData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { pageLoader?.onRefresh { page -> loadData(page) } }
        adapter.onItemStopClickListener = { position -> stopOrder(position) }
        adapter.onItemCancelRedeemListener = {
            val followOrder=dataList[it]
            BotPresenter.cancelRedeem(followOrder.id.toString())
                .subscribe({
                    // After a cancelled redemption, page 1 is reloaded so both the list and the
                    // totals reflect the change.
                    loadData(1)
                },{
                    ErrorUtils.onFailure(it)
                })
        }

        adapter.onItemDetailClickListener = {
            val followOrder=dataList[it]
            BotFollowDetailActivity.start(
                requireActivity(),
                "${followOrder.follow_id}"
            )
        }

        // Loads once at view creation; loadData replaces sub, so an earlier request still running
        // is no longer held for disposal.
        onVisible()
    }

    /**
     * Drops pending list and stop requests while hidden so their callbacks do not touch a view
     * that may be gone.
     */
    override fun onInvisible() {
        sub?.dispose()
        sub2?.dispose()
    }

    override fun onVisible() {
        loadData(1)
        requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onLoading(0)
    }

    private fun loadData(page: Int) {
        // Every path goes through doFinally, so the refresh spinner is closed on both success and
        // failure.
        sub = BotPresenter.followList(page, size)
            .doFinally {
                closeRefreshState()
            }
            .subscribe({
                success(it)
                requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onSuccess()
            }, {
                // On failure the stateful layout offers a retry that reloads page 1 and shows
                // loading again.
                requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onFailure {
                    loadData(1)
                    requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onLoading()
                }
            })
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun success(data: FollowOrderListResultX) {
        val formatter = NumberFormatUtils.createDecimalFormat("0.###########")
        // Truncates to 4 decimals toward zero before formatting, e.g. "12.345678" shows as
        // 12.3456; the 11-place pattern only drops trailing zeros.
        requireView().findViewById<TextView>(R.id.tv_total_put).setText(formatter.format(BigDecimal(data.total_amount).setScale(4, RoundingMode.DOWN).toDouble()))
        // compareTo rather than equals so "0.00" counts as zero regardless of scale; a zero profit
        // shows a bare "0" with no percentage.
        if (BigDecimal(data.total_follow_profit).compareTo(BigDecimal.ZERO) == 0) {
            requireView().findViewById<TextView>(R.id.tv_total_profit).setText("0")
        } else {
            // Profit over total amount, rounded to 4 places then scaled to percent, e.g. 1.5 / 60
            // = 0.0250 gives 2.5%. A zero total_amount with non-zero profit makes divide throw.
            val rate =
                BigDecimal(data.total_follow_profit).divide(BigDecimal(data.total_amount), 4, RoundingMode.HALF_DOWN)
                    .multiply(BigDecimal("100"))
                    .toDouble()
            requireView().findViewById<TextView>(R.id.tv_total_profit).setText((formatter.format(BigDecimal(data.total_follow_profit).setScale(4, RoundingMode.DOWN).toDouble()) + "(" + formatter.format(rate)) + "%)"
            )
        }

        // Load-more is disabled on the refresh layout, so this is normally false and each result
        // replaces the list rather than appending.
        val isLoadMore = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).getState() == RefreshState.Loading
        pageLoader?.onSuccess(data.rows, isLoadMore) { adapter.notifyDataSetChanged() }
    }

    private fun stopOrder(position: Int) {
        // The progress dialog is dismissed in doFinally, covering both success and error.
        ProgressDialogManager.showProgress(requireContext())
        sub2 =
            BotPresenter.followStopOrder(dataList[position].follow_id, dataList[position].id)
                .doFinally { ProgressDialogManager.dismissProgress() }
                .subscribe({
                    // A stopped order changes totals, so page 1 is reloaded instead of editing the
                    // row in place.
                    loadData(1)
                }, { throwable: Throwable? ->
                    ErrorUtils.onFailure(
                        throwable
                    )
                })
    }

    private fun closeRefreshState() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }
}
