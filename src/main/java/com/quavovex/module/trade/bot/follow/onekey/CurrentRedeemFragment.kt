package com.quavovex.module.trade.bot.follow.onekey

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.adapter.CurrentRedeemAdapter
import com.quavovex.module.trade.contract.widget.dialog.BotPrePayConfirmationDialog
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BotMyFollowResultXX
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

class CurrentRedeemFragment : LazyFragment() {

    private lateinit var mAdapter: CurrentRedeemAdapter
    override fun getLayoutId(): Int {
        return R.layout.trade_follow_fragment_current_redeem
    }

    private val progressDialog: ProgressDialog by lazy { ProgressDialog(context) }

    override fun onVisible() {}

    override fun onInvisible() {}

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mAdapter = CurrentRedeemAdapter()
        // The adapter holds this same list instance, so PageLoadHelper's changes to it show up
        // after notifyDataSetChanged without a new setNewInstance call.
        mAdapter.setNewInstance(list)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        mAdapter.setOnItemChildClickListener { _, _, position ->
            // items of type 1 open no confirmation dialog
            val item = mAdapter.getItem(position)
            if (item.type != 1) {
                mConfirmationDialog.show(item)
            }
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            pageLoadHelper.onRefresh { page -> loadData(page, false) }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnLoadMoreListener {
                pageLoadHelper.onLoadMore({ page -> loadData(page, true) }) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                        .finishLoadMoreWithNoMoreData()
                }
            }

        loadData(1, false)
    }

    private val list = ArrayList<BotMyTraderInfo>()

    private var sub: Disposable? = null

    private val size = 5

    private fun loadData(page: Int, isLoadMore: Boolean) {
        // Each call overwrites sub, so only the latest request stays referenced; earlier ones
        // still run and deliver.
        sub = BotPresenter.botMyFollowList(2, page, size)
            .doFinally {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    .finishLoadMore()
                progressDialog.dismiss()
            }
            .subscribe({

                requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onSuccess()
                loadSuccess(it, isLoadMore)

            }, {
                requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onFailure {
                    // Retries the exact page and mode that failed, so a failed load-more does not
                    // restart from page 1.
                    loadData(page, isLoadMore)
                    requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onLoading()
                }
            })
    }

    private fun loadSuccess(
        info: BotMyFollowResultXX,
        isLoadMore: Boolean
    ) {

        // Both totals are reset from every response, including load-more pages, so they follow the
        // latest server figures.
        requireView().findViewById<TextView>(R.id.tv_all_amount).text =
            info.will_pay_share.limitFmtNoZero(4)

        requireView().findViewById<TextView>(R.id.tv_all_profits).text =
            info.will_pay.limitFmtNoZero(4)

        // With pageSize 5, a page of fewer than 5 rows presumably makes onLoadMore call the
        // no-more-data callback next time.
        pageLoadHelper.onSuccess(info.rows, isLoadMore) { mAdapter.notifyDataSetChanged() }
    }

    /**
     * Declared after list and size on purpose: property initializers run in declaration order, so
     * moving this above them would hand PageLoadHelper a null list and a zero page size.
     */
    private val pageLoadHelper = PageLoadHelper(list, startPage = 1, size = size)

    /**
     * Set by the host; stays null until then, and the safe call makes a confirm do nothing.
     */
    internal var onConfirmSus: (() -> Unit)? = null

    /**
     * Built on first item click, since requireActivity() fails before the fragment is attached.
     */
    private val mConfirmationDialog by lazy {
        BotPrePayConfirmationDialog(requireActivity())
            .apply {
                onConfirm = {
                    onConfirmSus?.invoke()
                }
            }
    }
}
