package com.quavovex.module.trade.bot.follow.onekey

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.adapter.AuditFollowAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.AuditFollowBean
import com.quavovex.www.quavovex_library.model.BotMyFollowResultXX
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

class AuditFollowFragment : LazyFragment() {

    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(context)
    }

    private val list = ArrayList<AuditFollowBean>()
    private val size = 10
    private val pageLoadHelper: PageLoadHelper<AuditFollowBean> = PageLoadHelper(list, startPage = 1, size = size)

    private lateinit var mAdapter: AuditFollowAdapter
    private var sub: Disposable? = null

    private fun loadData(page: Int, isLoadMore: Boolean) {
        sub = BotPresenter.auditFollowList(page, size)
                .doFinally {
                    progressDialog.dismiss()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
                }
                .subscribe({
                    requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onSuccess()
                    pageLoadHelper.onSuccess(it, isLoadMore) { mAdapter.notifyDataSetChanged() }
                }) {
                    requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onFailure {
                        loadData(page, isLoadMore)
                        requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onLoading()
                    }
                }
    }

    private fun loadHeadData() {
        sub = BotPresenter.botMyFollowList(1, 1, 1)
                .subscribe({ loadSuccess(it) }, { ErrorUtils.onFailure(it) })
    }

    private fun loadSuccess(info: BotMyFollowResultXX) {
        requireView().findViewById<android.widget.TextView>(R.id.tv_total_share).text = info.finish_share.limitFmtNoZero(4)
        if (info.my_profit.contains("-") || info.my_profit.contains("+")) {
            requireView().findViewById<android.widget.TextView>(R.id.tv_abonus).text = info.total_current_bonus.limitFmtNoZero(4)
        } else {
            requireView().findViewById<android.widget.TextView>(R.id.tv_abonus).text = info.total_current_bonus.limitFmtNoZero(4).toString()
        }
        requireView().findViewById<android.widget.TextView>(R.id.tv_rebate).text = if (TextUtils.equals("0", info.total_invite_profit)) "--" else "-${info.total_invite_profit.limitFmtNoZero(4)}"
    }

    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_audit_follow
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mAdapter = AuditFollowAdapter()
        mAdapter.setNewInstance(list)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        loadHeadData()
        loadData(1, false)

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            loadHeadData()
            pageLoadHelper.onRefresh { loadData(it, false) }
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            pageLoadHelper.onLoadMore({ page -> loadData(page, true) }) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onInvisible() {
        sub?.dispose()
    }

    override fun onVisible() {

    }
}
