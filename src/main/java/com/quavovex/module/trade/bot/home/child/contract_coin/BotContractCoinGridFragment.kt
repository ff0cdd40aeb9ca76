package com.quavovex.module.trade.bot.home.child.contract_coin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent
import com.quavovex.module.trade.transaction.trans.ContractCoinGridPendItemDelagate
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.module.trade.widget.popup.CCoinGridDepositAdjustPop
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.callback.IAddScrollListener
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.CCoinGridOrderBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.quavovex.www.quavovex_library.widget.view.StatefulLayout
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.HashMap

/**
 * desc:合约网格
 */
class BotContractCoinGridFragment : LazyFragment(), NetCallbackSimple<List<CCoinGridOrderBean>>, IAddScrollListener {

    private val layoutId: Int = R.layout.btr_fragment_bot_grid

    var mLayoutManager: LinearLayoutManager? = null

    val depositAdjustPop: CCoinGridDepositAdjustPop by lazy {
        CCoinGridDepositAdjustPop(requireActivity()).apply {
            mProDialog = mProgressDialog
            mOnDepositChangeListener = {
                onRefresh(150)
            }
        }
    }
    val mGridPendItemDelagate: ContractCoinGridPendItemDelagate by lazy {
        ContractCoinGridPendItemDelagate(requireContext(), pendCancelClick)
    }
    val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        MultiItemTypeAdapter<Any>(context, arrayListOf()).apply {
            addItemViewDelegate(EmptyDelegate())
            addItemViewDelegate(mGridPendItemDelagate)

        }
    }

    val nullBean: EmptyDelegate.NullItem by lazy {
        EmptyDelegate.NullItem()
    }

    val pendCancelClick: PendingOnClickListener by lazy {
        BotContractCoinGridFragmentPendCancelClickClosure2x1(this)
    }

    /**
     * Only the first page is requested, at most 100 orders, and load-more is disabled, so orders
     * past that number are never shown.
     */
    val mParam: MutableMap<String, Any> by lazy {
        linkedMapOf<String, Any>(
                "page" to 1,
                "size" to 100,
                "status" to 1
        )
    }

    val mProgressDialog: ProgressDialog by lazy {
        ProgressDialog(context)
    }

    val parmCancel: HashMap<String, Any?> by lazy {
        hashMapOf<String, Any?>()
    }

    companion object {
        /**
         * The type is stored under "intent_type"; initView reads it but does not use the value.
         */
        fun getInstance(type: Int): LazyFragment {
            val fragment = BotContractCoinGridFragment().apply {
                arguments = Bundle().apply {
                    putInt("intent_type", type)
                }
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        arguments?.getInt("intent_type")

        this.view?.findViewById<XRecyclerView?>(R.id.pending_recyclerview)?.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            it.setRefreshProgressStyle(22)
            it.setLoadingMoreProgressStyle(22)
            it.setArrowImageView(com.quavovex.www.quavovex_library.R.drawable.vector_refresh_logo)
            it.defaultRefreshHeaderView?.setRefreshTimeVisible(true)
            // Paging is off; onLoadMore is left empty to match.
            it.setLoadingMoreEnabled(false)
            // 设置请求加载更多提前的 Item 量
            it.setLimitNumberToCallLoadMore(2)
            it.adapter = mAdapter
            it.setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    loadData()
                }

                override fun onLoadMore() {

                }
            })
        }
        //数据请求
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is dismissed when the view is destroyed so it does not outlive the view it was
        // shown over.
        depositAdjustPop.dismmis()
    }

    fun setPendData(data: List<CCoinGridOrderBean>?) {
        mAdapter.datas.clear()
        // An empty or null list shows a single placeholder row instead, so the list is never
        // blank, and the running count is reported as zero.
        if (data == null || CollectionUtils.isEmpty(data)) {
            mAdapter.datas.add(nullBean)
            // The count event always carries 9 as its first value, whether the list is empty or
            // not.
            RxBus.post(BotDoingCountEvent(9, 0))
        } else {
            mAdapter.datas.addAll(data)
            RxBus.post(BotDoingCountEvent(9, data.size))
        }
        mAdapter.notifyDataSetChanged()
    }

    internal fun onRefresh(delayMillis: Long) {
        // This triggers the header refresh, whose listener calls loadData, so the spinner and the
        // reload stay in step; it does nothing if the view is already gone.
        view?.findViewById<XRecyclerView?>(R.id.pending_recyclerview)?.postDelayed(Runnable {
            view?.findViewById<XRecyclerView?>(R.id.pending_recyclerview)?.refresh()
        }, delayMillis)
    }

    /**
     * 请求列表数据
     */
    @SuppressLint("CheckResult")
    private fun loadData() {
        NetworkUtils.getRequestService("33060")
                .baseCoinGridOrderList(mParam)
                .compose(bindToLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Both finish calls run on success and on error, so the pull-to-refresh header
                    // never stays spinning.
                    view?.findViewById<XRecyclerView?>(R.id.pending_recyclerview)?.refreshComplete()
                    view?.findViewById<XRecyclerView?>(R.id.pending_recyclerview)?.loadMoreComplete()
                }
                .subscribe({ result ->
                    requireView().findViewById<StatefulLayout>(R.id.statefulLayout)
                            .onDismiss()
                    // A failed business result leaves the current list as it is; only a successful
                    // one replaces it.
                    if (result.isSucc) {
                        setPendData(result.result.items)
                    } else {
                        ErrPath.handle(requireContext(), result, null)
                    }
                }, { err ->
                    requireView().findViewById<StatefulLayout>(R.id.statefulLayout)
                            .onLoading()
                    requireView().findViewById<StatefulLayout>(R.id.statefulLayout)
                            .onFailure {
                                loadData()
                            }
                })
    }

    override fun onInvisible() {

    }

    override fun onVisible() {

    }

    override fun bindLifecycle(): LifecycleTransformer<Any> {
        return bindToLifecycle()
    }

    /**
     * This path refreshes the list from r.result directly, while loadData reads
     * result.result.items.
     */
    override fun onSuc(r: BaseModelBeanV1.ResultBeanX<List<CCoinGridOrderBean>>) {
        view?.findViewById<XRecyclerView?>(R.id.pending_recyclerview)?.refreshComplete()
        view?.findViewById<XRecyclerView?>(R.id.pending_recyclerview)?.loadMoreComplete()
        setPendData(r.result)
    }

    override fun onFail(err: ResponseError?): Boolean {
        return false
    }

    override fun addScrollListstener(scrl: RecyclerView.OnScrollListener) {
        // Removing the listener before adding it means repeated calls never register the same
        // listener twice.
        view?.findViewById<XRecyclerView?>(R.id.pending_recyclerview)?.removeOnScrollListener(scrl)
        view?.findViewById<XRecyclerView?>(R.id.pending_recyclerview)?.addOnScrollListener(scrl)
    }

    fun cancelTrade(bean: CCoinGridOrderBean) {
        mProgressDialog.show()
        // The map is shared between calls, so it is cleared first to drop keys left from an
        // earlier request.
        parmCancel.clear()
        parmCancel["grid_id"] = bean.id
        NetworkUtils.getRequestService("33060")
                .baseCoinGridOrderStop(parmCancel)
                .compose(bindToLifecycle())
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // The progress dialog is hidden on both success and error.
                    mProgressDialog.dismiss()
                }
                .subscribe({ result ->
                    if (result.isSucc) {
                        ToastUtils.showShort(requireContext(), getString(R.string.cancel_pend_suc))
                        // The list is refreshed after 1500 ms rather than at once, so the reload
                        // runs after the toast is shown.
                        onRefresh(1500)
                    } else {
                        ErrPath.handle(requireContext(), result, null)
                    }
                })
    }
}
