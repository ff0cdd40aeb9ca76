package com.quavovex.module.trade.bot.follow.onekey

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.history.BotFollowHistoryCommonAccountAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.model.FollowOrder
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.btr_fragment_bot_follow_my_follow_history_order.*

class BotFollowMyFollowHistoryOrderFragment : LazyFragment() {

    private var pageLoader: PageLoadHelper<FollowOrder>? = null

    private val dataList = arrayListOf<FollowOrder>()

    // Each request asks for 1000 rows, and load-more is switched off below, so a single page is
    // expected to hold the whole history.
    private var size = 1000

    lateinit var adapter: BotFollowHistoryCommonAccountAdapter

    override fun getLayoutId() = R.layout.btr_fragment_bot_follow_my_follow_history_order

    var sub: Disposable? = null

    private fun closeRefreshState() {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        adapter = BotFollowHistoryCommonAccountAdapter(requireActivity(), dataList)
        recycleView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recycleView.adapter = adapter
        // The paging helper writes into the same dataList the adapter holds, so
        // notifyDataSetChanged alone shows its changes. Paging starts at page 1.
        pageLoader = PageLoadHelper<FollowOrder>(dataList, 1, size)
        refresh_layout.setOnRefreshListener {
            pageLoader?.onRefresh { page -> loadData(page) }
        }
        refresh_layout.setOnLoadMoreListener { refreshLayout ->
            // second callback runs when there are no more pages to load
            pageLoader?.onLoadMore({ page -> loadData(page) }, {
                refreshLayout.finishLoadMoreWithNoMoreData()
            })
        }
        refresh_layout.setEnableLoadMore(false);
        onVisible()
    }

    override fun onInvisible() {
        // Disposing the request when the fragment is hidden keeps its callbacks from touching
        // views. onVisible starts a fresh page-1 load each time.
        sub?.dispose()
    }

    override fun onVisible() {
        statefulLayout.onLoading(0)
        loadData(1)
    }

    private fun loadData(page: Int) {
        // doFinally closes both refresh indicators whether the request succeeds, fails or is
        // disposed.
        sub = BotPresenter.followHistoryList(page, size)
                .doFinally { closeRefreshState() }
                .subscribe(object : Consumer<ArrayList<FollowOrder>> {
                    override fun accept(arrayList: ArrayList<FollowOrder>) {
                        success(arrayList)
                        statefulLayout.onSuccess()

                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        // The retry action reloads from page 1 whatever page failed.
                        statefulLayout.onFailure {
                            loadData(1)
                            statefulLayout.onLoading()
                        }
                    }
                })
    }

    fun success(data: ArrayList<FollowOrder>) {
        // Only a load-more in progress appends; any other state, including a pull-to-refresh or
        // the first load from onVisible, is passed as not loading more.
        val isLoadingMore = refresh_layout.state == RefreshState.Loading
        pageLoader?.onSuccess(data, isLoadingMore) {
            adapter.notifyDataSetChanged()
        }
    }


}
