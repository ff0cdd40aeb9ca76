package com.quavovex.module.trade.bot.follow.history

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.www.quavovex_library.base.RxBaseActivity
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.AccountManager
import com.quavovex.www.quavovex_library.model.FollowOrder
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.constant.RefreshState

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.btr_activity_bot_follow_history.*

class BotFollowHistoryActivity : RxBaseActivity() {

    companion object {
        fun start(context: Context) {
            if (!AccountManager.getInstance().isLogin) {
                QuavovexRouter.getQuavovexAccount().startLogin(context)
            } else {
                context.startActivity(Intent(context, BotFollowHistoryActivity::class.java))
            }
        }
    }

    lateinit var adapter: BotFollowHistoryAdapter
    private var pageLoader: PageLoadHelper<FollowOrder>? = null
    private val dataList = ArrayList<FollowOrder>()
    var sub: Disposable? = null


    private var size = 100

    override fun getLayoutId(): Int {
        return R.layout.btr_activity_bot_follow_history
    }

    override fun initToolBar() {
        setLightStutasBarStyle(R.color.bg_tertiary)
    }

    override fun initData() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        adapter = BotFollowHistoryAdapter(this, dataList)
        recycleView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycleView.adapter = adapter
        pageLoader = PageLoadHelper(
            dataList,
            1,
            size
        )

        refresh_layout.setOnRefreshListener {
            pageLoader?.onRefresh { page -> loadData(page) }
        }
        refresh_layout.setOnLoadMoreListener {
            pageLoader?.onLoadMore({ page -> loadData(page) }, {
                it.finishLoadMoreWithNoMoreData()
            })
        }
        loadData(1)
    }

    private fun loadData(page: Int) {
        sub = BotPresenter.followHistoryList(
            page,
            size
        )
            .doFinally {
                closeRefreshState()
            }
            .subscribe({
                success(it)
            }, {
                ErrorUtils.onFailure(it)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        sub?.dispose()
    }

    fun success(data: ArrayList<FollowOrder>) {
        pageLoader?.onSuccess(
            data,
            refresh_layout.state == RefreshState.Loading
        ) {
            adapter.notifyDataSetChanged()
        }
    }

    private fun closeRefreshState() {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }
}
