package com.quavovex.module.trade.bot.follow.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.adapter.TraderRecordDelegate
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_trader_record.*

class BotTraderRecordFragment : LazyFragment(), IBotFollowDetail {

    val mDataList by lazy { ArrayList<Any>() }
    var sub: Disposable? = null
    var followId: String? = null

    // Page numbering starts at 1 with 5 rows per page, matching the page size passed to
    // carryOrderRecord below; the two must change together.
    private val pageLoadHelper = PageLoadHelper<Any>(mDataList, 1, 5)

    // Lazy because requireActivity() throws until the fragment is attached; first touched in
    // initView.
    val mAdapter by lazy {
        MultiItemTypeAdapter<Any>(requireActivity(), mDataList).apply {
            addItemViewDelegate(EmptyDelegate())
            addItemViewDelegate(TraderRecordDelegate())
        }
    }
    val nullBean by lazy { EmptyDelegate.NullItem() }
    override fun getLayoutId() = R.layout.btr_fragment_trader_record

    override fun getTitleName() = BaseApplication.getContext().getString(R.string.trader_record)

    override fun initView(view: View, bundle: Bundle?) {
        recycleView.adapter = mAdapter
        recycleView.layoutManager = LinearLayoutManager(activity)
        // Loads only the first page on view creation; onVisible and onInvisible do nothing, so
        // later pages come only from onLoadMore and refresh.
        loadCurrentList(pageLoadHelper.page, false)
    }

    override fun onInvisible() {
    }

    override fun onVisible() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing only the last subscription: each load replaces sub, so an earlier request
        // still in flight is not cancelled here.
        sub?.dispose()
    }

    override fun onLoadMore(refreshLayout: SmartRefreshLayout) {
        // The second lambda runs when the helper reports no further pages, which stops the footer
        // from asking again.
        pageLoadHelper.onLoadMore({ loadCurrentList(it, true) }) { refreshLayout.finishLoadMoreWithNoMoreData() }
    }

    override fun refresh() {
        pageLoadHelper.onRefresh { loadCurrentList(1, false) }
    }

    private fun loadCurrentList(page: Int, isLoadMore: Boolean) {
        // followId is read from the host activity on every load; under any other host it keeps its
        // previous value, possibly null.
        if (activity is BotFollowDetailActivity) {
            followId = (activity as BotFollowDetailActivity).followId
        }

        // Without a follow id no request is made, so the refresh state is never closed by
        // doFinally.
        followId ?: return
        sub = BotPresenter.carryOrderRecord(followId!!,
                page,
                5)
                .doFinally {
                    // Runs on both success and error, so the pull-to-refresh spinner always stops
                    // once the request ends.
                    if (activity is BotFollowDetailActivity) {
                        (activity as BotFollowDetailActivity).closeRefreshState()
                    }
                }
                .subscribe({
                    pageLoadHelper.onSuccess(it.rows, isLoadMore) { list ->
                        // show the empty placeholder when the loaded page has no rows
                        if (list.isEmpty()) {
                            // The placeholder is appended to mDataList, so it renders through
                            // EmptyDelegate alongside any rows already kept.
                            mDataList.add(nullBean)
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                }, { ErrorUtils.onFailure(it) })
    }
}
