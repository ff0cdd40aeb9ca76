package com.quavovex.module.trade.bot.detail.arbitrage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.adapter.BotArbitrageOrdersAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.ArbitrageOrderBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

class BotArbitrageDetailRecordFragment : LazyFragment() {

    private val dataList = ArrayList<ArbitrageOrderBean>()
    lateinit var adapter: BotArbitrageOrdersAdapter

    private var pageLoader: PageLoadHelper<ArbitrageOrderBean>? = null
    private var size = 10
    var isLoadMore = false
    private var botId : String? = null

    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_invest_record
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            botId = it.getString("bot_id")
        }
        adapter = BotArbitrageOrdersAdapter(requireContext(), dataList)
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        // Paging starts at page 1 with 10 items per page, and the same size is sent as the
        // request's "size".
        pageLoader = PageLoadHelper<ArbitrageOrderBean>(dataList, 1, size)

    }

    override fun onInvisible() {
        // Cancels the in-flight request so a late reply cannot fill the list of a hidden page.
        sub?.dispose()
        // The refresh layout belongs to the activity and is shared with sibling pages, so this
        // page takes back its load-more listener and disables load-more when hidden.
        activity?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.setOnLoadMoreListener(null)
        activity?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.setEnableLoadMore(false)
    }

    override fun onVisible() {
        refresh()

        // Re-registered on each show because hiding clears it; only the visible page may own the
        // activity's load-more.
        activity?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.setOnLoadMoreListener { refreshlayout ->
            isLoadMore = true
            pageLoader?.onLoadMore({ page -> loadData(page) }) {
                refreshlayout.finishLoadMoreWithNoMoreData()
            }
        }
        activity?.findViewById<SmartRefreshLayout>(R.id.swipe_refresh)?.setEnableLoadMore(true)

    }

    fun refresh() {
        isLoadMore = false
        pageLoader?.onRefresh { page -> loadData(page) }
    }

    fun success(data: ArrayList<ArbitrageOrderBean>) {
        // isLoadMore tells the loader whether to append the page or replace the list; a refresh
        // resets it to false before loading.
        pageLoader?.onSuccess(data, isLoadMore) { adapter.notifyDataSetChanged() }
    }

    /**
     * The cast assumes this page is hosted by BotArbitrageDetailActivity; any other host throws
     * here.
     */
    private fun closeRefreshState() {
        (activity as BotArbitrageDetailActivity).closeRefreshState()
    }


    var sub: Disposable? = null

    @SuppressLint("CheckResult")
    private fun loadData(page: Int) {
        // Without a bot id no request is sent, so the refresh spinner stays until the user leaves;
        // the bot id comes only from the "bot_id" argument.
        val mBotId = this.botId ?: return
        val params = HashMap<String, Any>()
        params["bot_id"] = mBotId
        params["page"] = page
        params["size"] = size
        val jsonBody: RequestBody = RequestParms.build_V2(params)
        val pair = NetworkUtils.getRequestService("33037").arbitrageOrders(jsonBody).handleHttp()
        pair.subHttp(this,{
            closeRefreshState()
            success(it.result.items)
        }, loading = false, fail = {
            closeRefreshState()
            ErrorUtils.onFailure(it)
        })
    }
}
