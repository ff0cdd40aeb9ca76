package com.quavovex.module.trade.bot.home.child.cta

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.adapter.BotCTAAdapter
import com.quavovex.module.trade.bot.detail.cta.BotCTADetailActivity
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.callback.IAddScrollListener
import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.quavovex.www.quavovex_library.model.BotCTAInstanceBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.utils.rxutils.handleHttp
import com.quavovex.www.quavovex_library.utils.rxutils.subHttp
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.view.recyclerview.PageLoadHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

class BotCTAFragment : LazyFragment(), IAddScrollListener {

    lateinit var adapter: BotCTAAdapter
    private val dataList = ArrayList<BotCTAInstanceBean>()
    private var type: Int = 0

    private var size: Int = 20

    var scrl: RecyclerView.OnScrollListener? = null
    private var pageLoader: PageLoadHelper<BotCTAInstanceBean>? = null

    override fun getLayoutId() = R.layout.btr_fragment_bot_cta

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            type = getInt("type")
        }
        adapter = BotCTAAdapter(requireActivity(), dataList)
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter

        // Paging starts at page 1 with the same size sent in each request.
        pageLoader = PageLoadHelper(dataList, 1, size)

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnRefreshListener {
                    pageLoader?.onRefresh { page -> loadData(page) }
                }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setOnLoadMoreListener { refreshLayout: RefreshLayout ->
                    pageLoader?.onLoadMore({ page -> loadData(page) },
                            { refreshLayout.finishLoadMoreWithNoMoreData() }
                    )
                }

        adapter.onItemStopClickListener = { position: Int ->
            showDialog(dataList[position])
        }

        adapter.onItemDetailClickListener = { position: Int ->
            BotCTADetailActivity.start(requireContext(), "${dataList[position].instance_id}", dataList[position].name, dataList[position].status)
        }
        adapter.onItemStartClickListener = { position: Int ->
            startRobot(dataList[position].instance_id)
        }
        adapter.onItemPauseClickListener = { position: Int ->
            stopRobot(dataList[position].instance_id, isPause = 1)
        }
        requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onLoading()
        // The first load runs in initView, so it is not tied to onVisible.
        loadData(1)
    }

    override fun onInvisible() {
    }

    override fun onVisible() {
    }

    /**
     * The listener is removed before being added so repeated calls never register it twice.
     */
    override fun addScrollListstener(scrl: RecyclerView.OnScrollListener) {
        view?.findViewById<RecyclerView>(R.id.recycleView)?.removeOnScrollListener(scrl)
        view?.findViewById<RecyclerView>(R.id.recycleView)?.addOnScrollListener(scrl)
    }

    internal fun loadData(page: Int) {
        // Tab type 0 asks for statuses 1 and 4, any other type asks for 2 and 3; the same fragment
        // class serves both tabs.
        val status: List<Int> = if (type == 0) listOf(1, 4) else listOf(2, 3)
        val map = HashMap<String, Any>()
        map["status"] = status
        map["page"] = page
        map["size"] = size
        val parms = RequestParms.build_V2(map)
        // All CTA list, restart and stop calls go through the service keyed "33082".
        val flowable = NetworkUtils.getRequestService("33082").getCTAInstanceList(parms)
        flowable.handleHttp()
                .subHttp(this, next = {
                    closeRefreshState()
                    requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onDismiss()
                    if (type == 0 && page == 1) {
                        // Only the first page of tab 0 reports its count, so the badge reflects at
                        // most one page of running bots (20 with the default size).
                        RxBus.post(BotDoingCountEvent(3, it.result.items.size))
                    }
                    success(it.result.items)
                    },
                        fail = { throwable: Throwable ->
                            closeRefreshState()
                            requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onFailure {
                                // Retry always restarts from page 1 rather than the page that
                                // failed.
                                loadData(1)
                                requireView().findViewById<StatefulLayout>(R.id.statefulLayout).onLoading()
                            }
                        })
    }

    private fun closeRefreshState() {
        // Both refresh and load-more are finished on every response, since the call does not track
        // which gesture started it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    private fun showDialog(robot: BotCTAInstanceBean) {
        val dialog = TwoBtnDialog(activity)
                .setContentVisible(false)
                .setTitle(getString(R.string.btr_bot_cta_stop_dialog_msg, robot.name))
                .setConfirmText(getString(R.string.ok))
                .setCancelText(getString(R.string.cancel))
        // Confirming sends is_pause 0, a full stop; the pause button sends 1 with no dialog.
        dialog.setCallBack(object : BaseDialogUtils.CallBack {
            override fun ok() {
                stopRobot(robot.instance_id, isPause = 0)
            }

            override fun cancel() {
            }
        })
        dialog.show()
    }

    private fun startRobot(botId: Long) {
        val hashMap = HashMap<String, Any>()
        hashMap["instance_id"] = botId
        val parms = RequestParms.build_V2(hashMap)
        val flowable = NetworkUtils.getRequestService("33082").restartCTA(parms)
        flowable.handleHttp().subHttp(this, next = {
            loadData(1)
        }, fail = { ErrorUtils.onFailure(it) })
    }

    private fun stopRobot(botId: Long, isPause: Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["instance_id"] = botId
        hashMap["is_pause"] = isPause
        val parms = RequestParms.build_V2(hashMap)
        val flowable = NetworkUtils.getRequestService("33082").stopCTA(parms)
        flowable.handleHttp().subHttp(this, next = {
            if (isPause == 0) {
                ToastUtils.showShort(getString(R.string.btr_stop_success))
            }
            loadData(1)
        }, fail = { ErrorUtils.onFailure(it) })
    }

    /**
     * Whether the data is appended or replaces the list is decided by the refresh layout still
     * being in the Loading state, so closeRefreshState must not reset that state before this
     * check.
     */
    fun success(data: ArrayList<BotCTAInstanceBean>) {
        pageLoader?.onSuccess(data, requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).state == RefreshState.Loading,
                { adapter.notifyDataSetChanged() })
    }
}
