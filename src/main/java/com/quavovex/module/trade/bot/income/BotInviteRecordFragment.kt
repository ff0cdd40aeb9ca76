package com.quavovex.module.trade.bot.income

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.BotInviteBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.rxutils.Rx
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.utils.rxutils.sub
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_bot_invite_record.*

class BotInviteRecordFragment : LazyFragment() {

    private val layoutId = R.layout.btr_fragment_bot_invite_record
    private val dataList = ArrayList<BotInviteBean>()
    lateinit var adapter: BotInviteAdapter
    private var size = 100
    /// 判断加载的
    var isLoadMore = false

    internal var pageLoader: PageLoadHelper<BotInviteBean>? = null
    var sub: Disposable? = null

    // 关闭所有刷新组件的状态
    private fun closeRefreshState() {
        RxBus.post("bot_income_request_success")
    }

    /// 加载数据
    @SuppressLint("CheckResult")
    internal fun loadData(page: Int) {
        // The handle is kept so onInvisible can dispose an in-flight request; a new call replaces
        // it without disposing the previous one.
        sub = BotPresenter
            .getBotInviteList(page, size)
            .doFinally { closeRefreshState() }
            .subscribe({ success(it) }, { ErrorUtils.onFailure(it) })
    }

    override fun getLayoutId() = layoutId

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The adapter shares dataList with pageLoader, so the helper's changes show up after
        // notifyDataSetChanged.
        adapter = BotInviteAdapter(requireContext(), dataList)
        recycleView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycleView.adapter = adapter

        // Paging starts at page 1 with the same page size that loadData requests, so both must
        // change together.
        pageLoader = PageLoadHelper(dataList, 1, size)
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollCallback(recyclerView, dx, dy)
            }
        })
    }

    override fun onInvisible() {
        sub?.dispose()
    }

    override fun onVisible() {
        // Each time the fragment becomes visible, the list reloads from the first page.
        refresh()
        //刷新列表
        Rx.listen("bot_income_refresh").sub(this) {
            isLoadMore = false
            pageLoader?.onRefresh { page -> loadData(page) }
        }

        //加载更多
        Rx.listen("bot_income_load_more").sub(this) {
            // 加载更多
            isLoadMore = true
            // When there are no more pages, the load-more indicator is still cleared through the
            // same event.
            pageLoader?.onLoadMore({ loadData(it) }) {
                RxBus.post("bot_income_request_success")
            }
        }
    }

    fun refresh() {
        isLoadMore = false
        pageLoader?.onRefresh { page -> loadData(page) }
    }

    fun success(data: ArrayList<BotInviteBean>) {
        // isLoadMore decides whether the page is appended to or replaces dataList, so it must be
        // set before loadData is called.
        pageLoader?.onSuccess(data, isLoadMore) { adapter.notifyDataSetChanged() }
    }

    // The default does nothing; a host can replace it to react to list scrolling.
    var scrollCallback : (recyclerView:RecyclerView,dx:Int, dy:Int) -> Unit = { _,_,_ -> }
}
