package com.quavovex.module.trade.bot.home.child

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.adapter.BotArbitrageAdapter
import com.quavovex.module.trade.bot.detail.arbitrage.BotArbitrageDetailActivity
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.callback.IAddScrollListener
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.ArbitrageRobotBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.btr_fragment_bot_arbitrage.*

/**
 * 套利机器人
 */
class BotArbitrageFragment : LazyFragment(), IAddScrollListener {

    private val layoutId = R.layout.btr_fragment_bot_arbitrage
    private var type = 0
    private val dataList = ArrayList<ArbitrageRobotBean>()
    private var size = 10
    lateinit var adapter: BotArbitrageAdapter
    private var pageLoader: PageLoadHelper<ArbitrageRobotBean>? = null

    private fun closeRefreshState() {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    private fun loadData() {
        // type 0 lists running bots (status 0, 1, 2); otherwise finished bots (status 3)
        val statusList = if (type == 0) {
            listOf(0, 1, 2)
        } else {
            listOf(3)
        }
        val params: MutableMap<String, Any> = HashMap()
        params["status"] = statusList
        val body = RequestParms.build_V2(params)
        NetworkUtils.getRequestService("33037")
                .arbitrageRobots(body)
                .handleHttp()
                .subHttp(this,
                        {
                            success(it.result)
                            closeRefreshState()
                            statefulLayout.onDismiss()
                        },
                        fail = {
                            closeRefreshState()
                            statefulLayout.onFailure { loadData() }
                        }
                )
    }

    private fun showDialog(robot: ArbitrageRobotBean) {
        val dialog = TwoBtnDialog(activity)
                .setTitle(getString(R.string.btr_bot_arbitrage_stop_dialog_title))
                .setContentVisible(true)
                .setContent(getString(R.string.btr_bot_arbitrage_stop_dialog_msg, robot.target_exchange_name, robot.currency_symbol))
                .setConfirmText(getString(R.string.btr_bot_stop_dialog_ok))
                .setCancelText(getString(R.string.btr_bot_stop_dialog_cancel))
        dialog.setCallBack(object : BaseDialogUtils.CallBack {
            override fun ok() {
                stopRobot(robot.id)
            }

            override fun cancel() {
            }
        })
        dialog.show()
    }

    private fun startRobot(botId: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["bot_id"] = botId
        val body = RequestParms.build_V2(params)
        NetworkUtils.getRequestService("33037")
                .startArbitrageRobots(body)
                .handleHttp()
                .subHttp(activity!!,
                        {
                            // After a start or stop succeeds the whole list is fetched again, so
                            // the shown statuses come from the server, not from local edits.
                            loadData()
                        },
                        loading = true,
                        fail = ErrorUtils::onFailure
                )
    }

    private fun stopRobot(botId: String) {
        val params:MutableMap<String, Any> = HashMap()
        params["bot_id"] = botId
        val body = RequestParms.build_V2(params)
        NetworkUtils.getRequestService("33037")
                .stopArbitrageRobots(body)
                .handleHttp()
                .subHttp(this,
                        {
                            loadData()
                        },
                        fail = ErrorUtils::onFailure
                )
    }

    override fun addScrollListstener(scrl: RecyclerView.OnScrollListener) {
        // Removing first keeps the same listener from being registered twice when this is called
        // again for the same list.
        recycleView?.removeOnScrollListener(scrl)
        recycleView?.addOnScrollListener(scrl)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // The tab type must be read before the first load, because it decides which statuses
            // are requested and whether the count event is sent.
            type = it.getInt("type")
        }
        adapter = BotArbitrageAdapter(requireActivity(), dataList)
        recycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycleView.adapter = adapter
        // Pages start at 1 with 10 items each; the loader writes into the same list the adapter
        // shows.
        pageLoader = PageLoadHelper(dataList, 1, size)
        refreshLayout.setOnRefreshListener { pageLoader?.onRefresh { loadData() } }
        adapter.onItemStopClickListener = {
            // Status 0 is the one state where the button starts the bot directly; every other
            // status asks for confirmation before stopping it.
            if (dataList[it].status == 0) {
                startRobot(dataList[it].id)
            } else {
                showDialog(dataList[it])
            }
        }
        adapter.onItemDetailClickListener = {
            BotArbitrageDetailActivity.start(
                    requireContext(),
                    dataList[it].id,
                    dataList[it].target_exchange_name,
                    dataList[it].profit_rate,
                    dataList[it].status,
                    dataList[it].currency_symbol
            )
        }
        // The loading state covers the first fetch; later refreshes use the pull-to-refresh
        // indicator instead.
        statefulLayout.onLoading()
        loadData()
    }

    fun success(data: ArrayList<ArbitrageRobotBean>) {
        // Only the running-bots tab reports its count, posting the size of this response with tag
        // 2 so a shared count display stays in step; the finished tab never posts.
        if (type == 0) {
            RxBus.post(BotDoingCountEvent(2, data.size))
        }
        // The second argument tells the page loader whether this response answers a load-more
        // (footer loading) or a refresh, so it can append instead of replace; the adapter is
        // notified only after the list has been updated.
        pageLoader?.onSuccess(data, refreshLayout.state == RefreshState.Loading) { adapter.notifyDataSetChanged() }
    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

}
