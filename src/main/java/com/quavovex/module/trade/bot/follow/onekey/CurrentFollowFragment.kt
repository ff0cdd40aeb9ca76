package com.quavovex.module.trade.bot.follow.onekey

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.follow.adapter.CurrentFollowOrderAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.eventbus.FollowOrderMsg
import com.quavovex.www.quavovex_library.model.BotMyFollowResultXX
import com.quavovex.www.quavovex_library.model.BotMyTraderInfo
import com.quavovex.www.quavovex_library.utils.limitFmtNoZero
import com.frank.www.base_library.view.recyclerview.PageLoadHelper

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.trade_bot_follow_fragment_current_follow.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @Desc：一键跟单-当前跟单
 */
class CurrentFollowFragment : LazyFragment() {
    private val progressDialog by lazy {
        ProgressDialog(context)
    }
    private val list = ArrayList<BotMyTraderInfo>()

    companion object {
        const val SIZE = 5
    }

    /**
     * List is shared with the adapter, so the helper's in-place edits to it are what the
     * RecyclerView shows; paging starts at page 1 with SIZE rows per page.
     */
    private val pageLoadHelper = PageLoadHelper(list, 1, SIZE)
    private lateinit var mAdapter: CurrentFollowOrderAdapter

    override fun getLayoutId(): Int {
        return R.layout.trade_bot_follow_fragment_current_follow
    }

    override fun onVisible() {}

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so each view creation must pair with
        // one destroy or EventBus sees a double registration.
        EventBus.getDefault().register(this)

        mAdapter = CurrentFollowOrderAdapter()
        mAdapter.setNewInstance(list)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        loadData(
            1,
            false
        )
        refresh_layout.setOnRefreshListener {
            pageLoadHelper.onRefresh { loadData(it, false) }
        }

        refresh_layout.setOnLoadMoreListener {
            // The second lambda runs when the helper finds no further pages, which stops later
            // load-more attempts.
            pageLoadHelper.onLoadMore({ page -> loadData(page, true) }) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    private fun loadData(page: Int, isLoadMore: Boolean) {
        sub = BotPresenter.botMyFollowList(
            1, page, SIZE
        ).doFinally {
            progressDialog.dismiss()
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
        }.subscribe({
            statefulLayout.onSuccess()
            loadSuccess(it, isLoadMore)
        }, {
            it.printStackTrace()
            statefulLayout.onFailure {
                // Retry reuses the same page and mode, so a failed load-more retries that page
                // instead of restarting from page 1.
                loadData(page, isLoadMore)
                statefulLayout.onLoading()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun loadSuccess(info: BotMyFollowResultXX, isLoadMore: Boolean) {


        tv_total_share.text = info.finish_share.limitFmtNoZero(4)

        if (info.my_profit.contains("-") || info.my_profit.contains("+")) {
            tv_abonus.text =
                info.total_current_bonus.limitFmtNoZero(4)
        } else {
            tv_abonus.text =
                info.total_current_bonus.limitFmtNoZero(4).toString()
        }
        // Only the exact string "0" shows "--"; values like "0.0" still get the minus prefix.
        if (TextUtils.equals("0", info.total_invite_profit)) {
            tv_rebate.text = "--"
        } else {
            tv_rebate.text =
                "-" + info.total_invite_profit.limitFmtNoZero(4)
        }
        pageLoadHelper.onSuccess(
            info.rows,
            isLoadMore
        ) { mAdapter.notifyDataSetChanged() }
    }


    override fun onInvisible() {
        //取消网络请求
        sub?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Holds only the latest request; a new loadData overwrites it without disposing the previous
     * one, so onInvisible cancels just the most recent call.
     */
    private var sub: Disposable? = null

    @Subscribe
    fun onDataChanged(followOrderMsg: FollowOrderMsg) {
        // Any follow-order change reloads page 1 as a refresh, replacing the list rather than
        // appending.
        loadData(1, false)
    }
}
