package com.quavovex.module.trade.bot.history

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.history.item.LeaderHistoryItemDelegate
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BotMyFollowResultXX
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class BotLeaderHistoryActivity : RxBaseActivity() {

    private val list: MutableList<Any> = mutableListOf()
    /**
     * Pages start at 1 with 10 rows each, and the helper fills the shared list that the adapter
     * also shows.
     */
    private val pageLoadHelper = PageLoadHelper<Any>(list, 1, 10)

    /**
     * The adapter wraps the same list instance, so changes made through the page helper show after
     * notifyDataSetChanged.
     */
    val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter(mContext, list).apply {
            addItemViewDelegate(EmptyDelegate())
            addItemViewDelegate(LeaderHistoryItemDelegate(mContext))
        }
    }

    val mProgress: ProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    val emptyBean: EmptyDelegate.NullItem by lazy {
        EmptyDelegate.NullItem() }

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_leader_history
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_quarternary)
    }

    override fun initData() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.recycleView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The first page loads as a refresh, so it replaces the list rather than appending.
        loadData(1, false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            pageLoadHelper.onRefresh { loadData(it, false) }
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            // The second lambda runs when the helper reports no more pages, so the footer stops
            // asking for more.
            pageLoadHelper.onLoadMore({ loadData(it, true) }) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadData(page : Int, isLoadMore : Boolean) {
        mProgress.show()
        // The first argument, 3, selects the history list; the page size 10 must match the
        // helper's size.
        BotPresenter.botMyFollowList(3, page, 10).doFinally {
            // doFinally runs on success and on error, so the dialog and both refresh indicators
            // always stop.
            mProgress.dismiss()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }.subscribe ({ xx ->
            loadFollowListSuccess(xx, isLoadMore)
        }, { e ->
            ErrorUtils.onFailure(e)
        })
    }

    private fun loadFollowListSuccess(info: BotMyFollowResultXX, isLoadMore: Boolean) {
        // Totals come from the latest page response and are overwritten on every load.
        findViewById<TextView>(R.id.tv_all_amount).text= info.finish
        findViewById<TextView>(R.id.tv_all_profits).text= info.history_profit
        // The unchecked cast assumes rows is a mutable list; an immutable list would fail when the
        // helper changes it.
        pageLoadHelper.onSuccess(info.rows as MutableList<Any>, isLoadMore) {
            list ->
            if (CollectionUtils.isEmpty(list)) {
                mAdapter.datas.add(emptyBean)
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BotLeaderHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }
}
