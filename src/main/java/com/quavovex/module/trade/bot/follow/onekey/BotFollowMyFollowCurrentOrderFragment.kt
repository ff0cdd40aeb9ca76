package com.quavovex.module.trade.bot.follow.onekey

import android.content.Context
import android.os.Bundle
import android.view.View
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
import com.quavovex.www.quavovex_library.utils.rxutils.ProgressDialogManager
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * Lists the user's current follow orders in one page and publishes the account totals from each
 * load to MyFollowOrderCommonAccountFragment through EventBus.
 */
class BotFollowMyFollowCurrentOrderFragment : LazyFragment() {
    override fun getLayoutId() = R.layout.btr_fragment_bot_follow_my_follow_current_order

    lateinit var adapter: BotMyFollowOrderAdapter
    private val dataList = ArrayList<FollowOrder>()

    /**
     * Page size of 1000 with load-more disabled, so one request is meant to hold the whole list.
     */
    private var size = 1000

    private fun closeRefreshState() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    private fun loadData(page: Int) {
        sub = BotPresenter.followList(page, size)
            .doFinally {
                closeRefreshState()
            }
            .subscribe({
                success(it)
                requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onSuccess()
            },
                {
                    requireView().findViewById<StatefulLayout>(R.id.statefulLayout)
                        .onFailure {
                            // Retry always restarts from page 1, whatever page failed.
                            loadData(1)
                            requireView().findViewById<StatefulLayout>(R.id.statefulLayout)
                                .onLoading()
                        }
                }
            )
    }

    private fun stopOrder(position: Int) {
        val context: Context = requireContext()
        ProgressDialogManager.showProgress(context)
        // Kept apart from sub so a reload started by loadData can overwrite sub without losing the
        // stop request; both are disposed in onInvisible.
        sub2 =
            BotPresenter.followStopOrder(dataList[position].follow_id, dataList[position].id)
                .doFinally {
                    ProgressDialogManager.dismissProgress()
                }
                .subscribe({
                    // Reloads from page 1 so the stopped order's new state and the totals are
                    // refetched.
                    loadData(1)
                },
                    {
                        ErrorUtils.onFailure(it)
                    }
                )
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val mActivity = requireActivity()
        adapter =
            BotMyFollowOrderAdapter(mActivity, dataList)
        val recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView)
        recycleView.layoutManager =
            LinearLayoutManager(
                mActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter =
            adapter
        // Shares dataList with the adapter; PageLoadHelper fills it in place, which is why
        // notifyDataSetChanged is enough afterwards.
        pageLoader = PageLoadHelper(dataList, 1,
                size)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { pageLoader?.onRefresh { page -> loadData(page) } }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            pageLoader?.onLoadMore({ page -> loadData(page) }) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setEnableLoadMore(false) // 不显示加载更多
        adapter.onItemStopClickListener = {
            stopOrder(it)
        }
        adapter.onItemCancelRedeemListener = {
            // This request is not stored in sub or sub2, so onInvisible does not dispose it.
            BotPresenter.cancelRedeem(dataList.get(it).id.toString())
                .subscribe({
                    loadData(1)
                },
                    {
                        ErrorUtils.onFailure(it)
                    }
                )
        }
        adapter.onItemDetailClickListener = {
            BotFollowDetailActivity.start(requireActivity(),dataList.get(it).follow_id.toString())
        }
        // Triggers the first load directly once the views are set up.
        onVisible()
    }

    fun success(data: FollowOrderListResultX) {
        // Totals are posted on every successful load, including refreshes after a stop or cancel.
        val event = MyFollowOrderCommonAccountFragment.RefreshDataBoardEvent()
        event.will_pay = data.will_pay
        event.total_amount = data.total_amount
        event.total_history = data.total_history
        event.total_profit = data.total_profit
        event.total_follow_profit = data.total_follow_profit
        EventBus.getDefault().post(event)
        // A Loading state means this result came from load-more, so PageLoadHelper appends rows
        // instead of replacing the list.
        val isLoading: Boolean =
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).state
                .equals(RefreshState.Loading)
        pageLoader?.onSuccess(data.rows, isLoading) { adapter.notifyDataSetChanged() }
    }

    override fun onInvisible() {
        // Cancels in-flight requests when hidden so their callbacks do not call requireView on a
        // gone view.
        sub?.dispose()
        sub2?.dispose()
    }

    override fun onVisible() {
        requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onLoading(0)
        loadData(1)
    }

    var sub: Disposable? = null
    var sub2: Disposable? = null
    private var pageLoader: PageLoadHelper<FollowOrder>? = null

}
