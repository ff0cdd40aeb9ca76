package com.quavovex.module.trade.bot.home.child

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.BotPresenter
import com.quavovex.module.trade.bot.adapter.BotInvestAdapter
import com.quavovex.module.trade.bot.detail.invest.BotInvestDetailActivity
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.callback.IAddScrollListener
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.InvestBean
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.btr_fragment_bot_invest.*

class BotInvestFragment : LazyFragment(), IAddScrollListener {

    // Hosts the invest bot list, paged by PageLoadHelper over dataList; argument "type" picks
    // which list the server returns.
    lateinit var adapter: BotInvestAdapter
    private var type = 0
    private var pageLoader: PageLoadHelper<InvestBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_invest
    }

    private val dataList = ArrayList<InvestBean>()
    private var size = 100
    var sub: Disposable? = null

    private fun closeRefreshState() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    @SuppressLint("CheckResult")
    private fun loadData(page: Int) {
        // Any nonzero type is sent as 1, so the request only ever carries 0 or 1.
        var type = if (type == 0) {
            0
        } else {
            1
        }
        // Overwrites sub without disposing the previous request, so only the latest one is
        // cancelled when the fragment becomes invisible.
        sub = BotPresenter.getInvestList(page, size, type)
            .doFinally { closeRefreshState() }
            .subscribe({
                success(it)
                statefulLayout.onSuccess()
            }, {
                // On failure the retry restarts from page 1 rather than the page that failed.
                statefulLayout.onFailure { loadData(1) }
            })
    }

    private fun showDialog(p: InvestBean) {
        val dialog = TwoBtnDialog(activity)
            .setTitle(getString(R.string.btr_bot_invest_stop_dialog_title))
            .setContentVisible(true)
            .setContent(getString(R.string.btr_bot_invest_stop_dialog_msg, p.indent_id))
            .setConfirmText(getString(R.string.btr_bot_stop_dialog_ok) + "")
            .setCancelText(getString(R.string.btr_bot_stop_dialog_cancel) + "")
        dialog.setCallBack(object : BaseDialogUtils.CallBack {
            override fun ok() {
                // Stops by p.id, while the dialog shows p.indent_id to the user.
                stopInvest(p.id)
            }

            override fun cancel() {
            }
        })
        dialog.show()
    }

    private fun stopInvest(investId:String){
        sub = BotPresenter.stopInvest(investId)
            .doFinally { closeRefreshState() }
            .subscribe({
                // Reloads from page 1 after a stop so the list reflects the stopped item.
                loadData(1)
            }, {
                ErrorUtils.onFailure(it)
            })
    }

    override fun addScrollListstener(scrl: RecyclerView.OnScrollListener) {
        // Removing first keeps the same listener from being registered twice when this is called
        // repeatedly.
        recycleView?.removeOnScrollListener(scrl)
        recycleView?.addOnScrollListener(scrl)
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
        // Cancels only the request held in sub when the page is hidden.
        sub?.dispose()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        type = arguments?.getInt("type") ?: 0
        adapter = BotInvestAdapter(requireActivity(), dataList)
        var manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recycleView.layoutManager = manager
        recycleView.adapter = adapter
        // Starts paging at page 1 with size 100 per page, sharing dataList with the adapter.
        pageLoader = PageLoadHelper(dataList, 1, size)


        refreshLayout.setOnRefreshListener {
            pageLoader?.onRefresh { page -> loadData(page) }
        }

        refreshLayout.setOnLoadMoreListener {
            pageLoader?.onLoadMore({ page -> loadData(page) }) {
                it.finishLoadMoreWithNoMoreData()
            }
        }

        adapter.onItemStopClickListener = {
            // The click gives a position into dataList, which must still match the adapter's list.
            showDialog(dataList[it])
        }

        adapter.onItemDetailClickListener = {
            BotInvestDetailActivity.start(requireContext(), dataList[it].id)
        }

        statefulLayout.onLoading()
        loadData(1)

    }

    fun success(data: ArrayList<InvestBean>) {
        // The refresh layout's state tells a load-more result from a refresh, so PageLoadHelper
        // appends rather than replaces.
        val isLoadMore = refreshLayout.state == RefreshState.Loading
        pageLoader?.onSuccess(data, isLoadMore) {
            if (type == 0) {
                // Only type 0 reports its item count as a count event; history (type 1) posts
                // nothing.
                RxBus.post(BotDoingCountEvent(1, dataList.size))
            }
            adapter.notifyDataSetChanged()
        }
    }
}
