package com.quavovex.module.trade.bot.rank

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.adapter.BotShareRebateAdapter
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.zendesk.QuavovexUrl
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout

import io.reactivex.disposables.Disposable

import java.math.RoundingMode

import kotlinx.android.synthetic.main.btr_fragment_bot_share_rebate.*

class BotShareRebateFragment : LazyFragment(){
    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_share_rebate
    }

    private var sub: Disposable? = null
    private lateinit var mAdapter: BotShareRebateAdapter
    private lateinit var statefulLayout: StatefulLayout
    private var pageIndex = 1
    private var pageSize = 20

    // Loads one page of the invite profit list. A refresh restarts at page 1 and replaces the
    // list; otherwise the page is appended. The page index only advances after a successful
    // response, so a failed load-more retries the same page.
    private fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        }
        sub = BotPresenter.inviteProfitList(pageIndex, pageSize)
            .doFinally { refresh_layout.finishRefresh() }
            .subscribe({
                statefulLayout.onSuccess()
                tv_invite_nums.text = it.count
                // Totals are truncated, not rounded, to two decimals: 12.349 shows as 12.34.
                tv_profit.text = it.total_profit.toBigDecimal().setScale(2, RoundingMode.DOWN).toPlainString()
                tv_rebate.text = it.total_invite_profit.toBigDecimal().setScale(2, RoundingMode.DOWN).toPlainString()
                if(isRefresh){
                    mAdapter.setNewInstance(it.rows)
                }
                else{
                    mAdapter.addData(it.rows)
                }
                mAdapter.loadMoreModule.loadMoreComplete()
                // A page shorter than pageSize is taken as the last one, so an exactly full final
                // page still triggers one more request that comes back empty.
                if(it.rows.size < pageSize){
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                    // The empty state is shown only when nothing has been loaded at all, not when
                    // a later page is short.
                    if(mAdapter.data.size == 0){
                        statefulLayout.onEmpty(getString(R.string.share_rebate_empty_hint))
                    }
                }
                pageIndex ++
            },
                {
                    ErrorUtils.onFailure(it)
                    // An error only replaces the screen when there is no data; otherwise the
                    // loaded rows stay visible.
                    if(mAdapter.data.size == 0){
                        statefulLayout.onError()
                    }
                })
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        statefulLayout = view.findViewById(R.id.statefulLayout)
        mAdapter = BotShareRebateAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        refresh_layout.setOnRefreshListener {
            getData(true)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            getData(false)
        }
        tv_question.setOnClickListener {
            var url = QuavovexUrl.getZendeskUrl("/articles/900006662483")
            QuavovexRouter.getQuavovexAccount().startWebActivity(context, url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here keeps a late response from touching the synthetic views after they are
        // gone.
        sub?.dispose()
    }

    override fun onVisible() {

    }

    override fun onInvisible() {

    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1, so returning to this screen discards pages loaded by
        // scrolling.
        statefulLayout.onLoading()
        getData(true)
    }
}
