package com.quavovex.module.trade.bot.detail.cta

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.adapter.BotCTAOrdersAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BotCTAInstanceOrderBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.btr_fragment_bot_cta_record.*

class BotCTADetailRecordFragment : LazyFragment() {

    // Shows the bot instance's order records in pages of 20, with pull-to-refresh and load-more.
    override fun getLayoutId() = R.layout.btr_fragment_bot_cta_record

    private val dataList = ArrayList<BotCTAInstanceOrderBean>()

    lateinit var adapter: BotCTAOrdersAdapter
    private var pageLoader: PageLoadHelper<BotCTAInstanceOrderBean>? = null

    private var size = 20

    private var botId: String? = null
    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            botId = it.getString("instance_id")
        }
        adapter = BotCTAOrdersAdapter(requireContext(), dataList)
        recycleView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycleView.adapter = adapter

        // Paging starts at page 1 and writes into dataList, the same list the adapter shows, so
        // results appear on notify.
        pageLoader = PageLoadHelper(dataList, 1, size)
        swipe_refresh?.setOnLoadMoreListener {
            pageLoader?.onLoadMore(loader = { p ->
                loadData(p)
            }, noMore = {
                it.finishLoadMoreWithNoMoreData()
            })
        }
        swipe_refresh?.setOnRefreshListener {
            pageLoader?.onRefresh(loader = { page ->
                loadData(page)
            })

        }
    }

    override fun onInvisible() {

    }

    override fun onVisible() {
        // Every time the page becomes visible it reloads from the first page.
        loadData(1)
    }

    @SuppressLint("CheckResult")
    private fun loadData(p: Int) {
        // With no instance id, nothing is requested and the list stays empty.
        val id = botId ?: return

        val builder = HashMap<String, Any>()
        builder["instance_id"] = id
        builder["page"] = p
        builder["size"] = size
        val request_body = RequestParms.build_V2(builder)
        NetworkUtils.getRequestService("33082")
                .getCTAInstanceOrders(request_body)
                .handleHttp()
                .subHttp(this, fail = {
                    closeRefreshState()
                    ErrorUtils.onFailure(it)
                }, next = {
                    closeRefreshState()
                    success(it.result.items)
                })

    }

    // Both refresh and load-more are ended because either one may have started this request.
    private fun closeRefreshState() {
        swipe_refresh.finishRefresh()
        swipe_refresh.finishLoadMore()
    }

    fun success(data: ArrayList<BotCTAInstanceOrderBean>) {
        // The Loading state means this page was appended by load-more; any other state means a
        // refresh that replaces the list.
        pageLoader?.onSuccess(data, swipe_refresh.state == RefreshState.Loading) {
            adapter.notifyDataSetChanged()
        }
    }
}
