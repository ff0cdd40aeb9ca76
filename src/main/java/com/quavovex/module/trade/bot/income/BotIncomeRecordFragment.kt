package com.quavovex.module.trade.bot.income

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BotProfitBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.rxutils.Rx
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.utils.rxutils.sub
import com.frank.www.base_library.view.recyclerview.PageLoadHelper

import io.reactivex.disposables.Disposable

class BotIncomeRecordFragment : LazyFragment() {

    override fun getLayoutId(): Int {
        return layoutId
    }

    var sub: Disposable? = null
    private val layoutId = R.layout.btr_fragment_bot_income_record
    private val dataList = ArrayList<BotProfitBean>()
    lateinit var adapter : BotIncomeAdapter
    private var pageLoader: PageLoadHelper<BotProfitBean>? = null
    var isLoadMore = false
    private var size = 100

    override fun initView(view: View, savedInstanceState: Bundle?) {
        adapter = BotIncomeAdapter(requireContext(), dataList)
        this.view!!.findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        // The pager helper writes results into the same list the adapter reads, starting at page 1
        // with 100 rows per page.
        pageLoader = PageLoadHelper(dataList, 1, size)
        onVisible()

    }

    override fun onVisible() {
        // Each time the page becomes visible it reloads from the first page, and the bus listeners
        // are registered again.
        refresh()
        // Pull-to-refresh and load-more requests arrive as bus events
        Rx.listen("bot_income_refresh").sub(this) {
            isLoadMore = false
            pageLoader?.onRefresh { page -> loadData(page) }
        }

        Rx.listen("bot_income_load_more").sub(this) {
            isLoadMore = true
            // The second lambda runs when no further page is available, so the load-more indicator
            // still gets closed.
            pageLoader?.onLoadMore({ page -> loadData(page) }) {
                closeRefreshState()
            }
        }
    }

    override fun onInvisible() {
        // Only the latest request is disposed; an earlier request still running when sub was
        // replaced is not affected.
        sub?.dispose()
    }

    private fun closeRefreshState() {
        RxBus.post("bot_income_request_success")
    }
    fun refresh() {
        isLoadMore = false
        pageLoader?.onRefresh { page -> loadData(page) }
    }

    @SuppressLint("CheckResult")
    private fun loadData(page: Int) {
        // isLoadMore must be set before this call, because success reads it to decide whether to
        // append or replace.
        sub = BotPresenter.getBotProfitList(page, size)
                .doFinally {
                    // Runs on success and on error alike, so the refresh or load-more spinner
                    // always stops.
                    closeRefreshState()
                }.subscribe({
                    success(it)
                }, {
                    ErrorUtils.onFailure(it)
                })
    }

    fun success(data: ArrayList<BotProfitBean>) {
        pageLoader?.onSuccess(data, isLoadMore) { adapter.notifyDataSetChanged() }
    }
}
