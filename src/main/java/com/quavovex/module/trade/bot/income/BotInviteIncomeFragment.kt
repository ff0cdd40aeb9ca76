package com.quavovex.module.trade.bot.income

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BotFeeBackBean
import com.quavovex.www.quavovex_library.model.BotFeeBackListResult
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.utils.rxutils.Rx
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.utils.rxutils.sub
import com.frank.www.base_library.view.recyclerview.PageLoadHelper

import io.reactivex.disposables.Disposable

class BotInviteIncomeFragment : LazyFragment() {

    override fun getLayoutId() = R.layout.btr_fragment_bot_invite_income_record

    lateinit var adapter: BotInviteIncomeAdapter

    private var botId: String? = null
    private val dataList = arrayListOf<BotFeeBackBean>()
    /**
     * Page size sent with every request and given to the page helper.
     */
    private var size = 100
    var pageLoader: PageLoadHelper<BotFeeBackBean>? = null
    var isLoadMore = false

    var sub:Disposable? = null

    var scrollCallback : (recyclerView: RecyclerView, dx: Int, dy: Int) -> Unit = { _, _, _ -> }


    /**
     * Tells the listener that a request finished, whether it succeeded or failed, so it can stop
     * its refresh or load-more indicator.
     */
    private fun closeRefreshState() {
        RxBus.post("bot_income_request_success")
    }

    @SuppressLint("CheckResult")
    fun loadData(page: Int) {
        // Only the latest request is kept in sub, so onInvisible disposes just that one.
        sub = BotPresenter.getBotFeeBackList(page,size)
                .doFinally { closeRefreshState() }
                .subscribe( {result ->success(result)}
            ,{error-> ErrorUtils.onFailure(error)})
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            botId = it.getString("bot_id")
        }

        adapter = BotInviteIncomeAdapter(requireContext(), dataList)

        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        // The helper shares dataList with the adapter, so rows it adds appear after
        // notifyDataSetChanged.
        pageLoader = PageLoadHelper(dataList,1,size)
        requireView().findViewById<RecyclerView>(R.id.recycleView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollCallback(recyclerView, dx, dy)
            }
        })
    }

    override fun onInvisible() {
        sub?.dispose()
    }

    /**
     * The first page reloads on every visibility change.
     */
    override fun onVisible() {
        refresh() // 刷新第一页

        Rx.listen("bot_income_refresh").sub(this){
            // isLoadMore must be set before the request, because success reads it to decide
            // between replacing and appending rows.
            this.isLoadMore = false
            pageLoader?.onRefresh { page -> loadData(page) }
        }


        Rx.listen("bot_income_load_more").sub(this){
            this.isLoadMore = true
            // The second callback posts the finished event when the helper does not load another
            // page, so the load-more indicator still stops.
            pageLoader?.onLoadMore({ page -> loadData(page) }){
                RxBus.post("bot_income_request_success")
            }
        }
    }

    fun refresh() {
        isLoadMore = false
        pageLoader?.onRefresh { page -> loadData(page) } // 刷新第一页
    }


    fun success(result: BotFeeBackListResult) {
        // Settled and unsettled totals are always labelled USDT with up to 4 decimals, whatever
        // the row symbols are.
        requireView().findViewById<TextView>(R.id.tv_settled).text =activity?.getString(R.string.string_format_two,result.f_profit.limitFmtNoZero(4),"USDT")
        requireView().findViewById<TextView>(R.id.tv_unsettled).text =activity?.getString(R.string.string_format_two,result.unf_profit.limitFmtNoZero(4),"USDT")
        pageLoader?.onSuccess(result.rows , this.isLoadMore) { adapter.notifyDataSetChanged() }
    }
}
