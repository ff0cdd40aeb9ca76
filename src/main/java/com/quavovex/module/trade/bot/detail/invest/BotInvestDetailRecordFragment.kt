package com.quavovex.module.trade.bot.detail.invest

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.adapter.BotInvestDetailRecordListAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.InvestHistoryBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

/**
 * 定投详情定投记录
 */
class BotInvestDetailRecordFragment : LazyFragment() {
    lateinit var adapter: BotInvestDetailRecordListAdapter
    var sub: Disposable? = null

    private var pageLoader: PageLoadHelper<InvestHistoryBean>? = null
    private val dataList = ArrayList<InvestHistoryBean>()
    var isLoadMore = false
    private var size = 20
    private var investId: String = ""


    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_invest_record
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        if (getArguments() != null) {
            // A missing "invest_id" argument yields the string "null" through toString, not an
            // empty id.
            investId = getArguments()?.getString("invest_id").toString()
        }
        adapter = BotInvestDetailRecordListAdapter(requireContext(), dataList)
        getView()!!.findViewById<RecyclerView>(R.id.recycleView).setLayoutManager(LinearLayoutManager(activity, RecyclerView.VERTICAL, false))
        getView()!!.findViewById<RecyclerView>(R.id.recycleView).setAdapter(adapter)
        // Paging starts at page 1 with pages of size 20, sharing dataList with the adapter.
        pageLoader = PageLoadHelper(dataList, 1, size)
    }

    /**
     * Every time the page becomes visible it reloads from page 1 and takes over the activity's
     * shared refresh layout for load-more.
     */
    override fun onVisible() {
        refresh()
        activity?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.setOnLoadMoreListener { refreshLayout ->
            isLoadMore = true
            pageLoader?.onLoadMore({ page -> loadData(page) }, {
                refreshLayout.finishLoadMoreWithNoMoreData()
            })
        }
    }

    /**
     * Dropping the listener stops a hidden fragment from paging on the shared layout, and
     * disposing stops a late result from landing.
     */
    override fun onInvisible() {
        sub?.dispose()
        activity?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.setOnLoadMoreListener(null)
    }

    fun refresh() {
        isLoadMore = false
        pageLoader?.onRefresh { page -> loadData(page) }
    }

    fun success(data: ArrayList<InvestHistoryBean>) {
        pageLoader?.onSuccess(data, isLoadMore) { adapter.notifyDataSetChanged() }
    }

    @SuppressLint("CheckResult")
    private fun loadData(page: Int) {
        // Only the latest request is kept in sub, so only that one is disposed when hidden.
        sub = BotPresenter.getInvestHistory(page, size, investId)
            .doFinally {
                // doFinally runs on success or error, so the refresh spinner always stops. The
                // cast assumes the host is BotInvestDetailActivity.
                closeRefreshState()
            }
            .subscribe({ success(it) }, { error -> ErrorUtils.onFailure(error) })
    }

    private fun closeRefreshState() {
        (activity as BotInvestDetailActivity).closeRefreshState()
    }
}
