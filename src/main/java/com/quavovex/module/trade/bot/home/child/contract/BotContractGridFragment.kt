package com.quavovex.module.trade.bot.home.child.contract

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent
import com.quavovex.module.trade.transaction.trans.ContractGridPendItemDelagate
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.module.trade.widget.popup.CGridDepositAdjustPop
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.callback.IAddScrollListener
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.CBotGridOrderBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.btr_fragment_bot_grid.*

class BotContractGridFragment : LazyFragment(), IAddScrollListener {
    override fun addScrollListstener(scrl:RecyclerView.OnScrollListener) {
        // Removing first keeps the listener from being registered twice when the same instance is
        // passed again; the call is a no-op if it was never added.
        pending_recyclerview?.removeOnScrollListener(scrl)
        pending_recyclerview?.addOnScrollListener(scrl)
    }

    private val layoutId = R.layout.btr_fragment_bot_grid
    override fun getLayoutId(): Int = layoutId

    val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        val adapter = MultiItemTypeAdapter<Any>(context, ArrayList())
        adapter.addItemViewDelegate(EmptyDelegate())
        adapter.addItemViewDelegate(mGridPendItemDelagate)
        adapter
    }

    val depositAdjustPop: CGridDepositAdjustPop by lazy {
        val pop = CGridDepositAdjustPop(requireActivity())
        // A deposit change only refreshes the list after a short delay rather than reloading at
        // once.
        pop.mOnDepositChangeListener = {onRefresh(150)}
        pop
    }

    private val mGridPendItemDelagate  by lazy {
        ContractGridPendItemDelagate(requireContext(),pendCancelClick)
    }

    @SuppressLint("CheckResult")
    private fun getGridList() {
        NetworkUtils.getRequestService("33060")
            .baseGridOrderList(mParam)
            .compose (bindToLifecycle())
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Both are reset after success and failure alike, so the pull-to-refresh header
                // never stays spinning.
                pending_recyclerview.refreshComplete()
                pending_recyclerview.loadMoreComplete()
            }
            .subscribe({
                statefulLayout.onDismiss()
                if (it.isSucc()) {
                    val result = it.result
                    val items = result.items
                    setPendData(items)
                } else {
                    context?.let { c -> ErrPath.handle(c, it, null) }
                }
            },{
                // On a network error the layout switches to its failure state, whose retry action
                // repeats the same request.
                statefulLayout.onLoading()
                statefulLayout.onFailure {
                    getGridList()
                }
            })
    }

    val nullBean by lazy {
        EmptyDelegate.NullItem()
    }

    val mParam: MutableMap<String, Any> by lazy {
        val map = mutableMapOf<String, Any>()
        // The request always asks for page 1 with up to 100 items; loading more is disabled in
        // initView, so only this first page is shown.
        map["page"] = 1
        map["size"] = 100
        map["status"] = 1
        map
    }

    internal fun onRefresh(delay:Long) {
        pending_recyclerview?.postDelayed({
            pending_recyclerview?.refresh()
        },delay)
    }

    private val pendCancelClick by lazy {
        object : PendingOnClickListener {
            override fun onClick(v: View, item: Any?) {
                if (item !is CBotGridOrderBean) return
                if (v.id == R.id.tv_add_margin) {
                    depositAdjustPop.setData(item)
                    // The popup is anchored to the activity's decor view so it shows over the
                    // whole screen, not just this fragment.
                    depositAdjustPop.showAtBottom(activity!!.window.decorView)
                } else if (v.id == R.id.tv_cancel) {
                    cancelTrade(item)
                }
            }
        }
    }

    val mProgressDialog by lazy {
        ProgressDialog(context)
    }

    private val parmCancel by lazy {
        HashMap<String, Any>()
    }

    companion object {
        fun getInstance(type: Int): LazyFragment {
            val fragment =
                BotContractGridFragment()
            val bundle = Bundle()
            bundle.putInt("intent_type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("CheckResult")
    fun cancelTrade(bean: CBotGridOrderBean) {
        mProgressDialog.show()
        // The map is reused across cancels, so it is cleared first to keep only this order's
        // grid_id.
        parmCancel.clear()
        parmCancel["grid_id"] = bean.id
        NetworkUtils.getRequestService("33060")
            .baseGridOrderStop(parmCancel)
            .compose (bindToLifecycle())
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {mProgressDialog.dismiss() }
            .subscribe {
                if (it.isSucc()) {
                    ToastUtils.showShort(context,context!!.getString(R.string.cancel_pend_suc))
                    // After a successful stop the list reloads after 1500 ms instead of
                    // immediately.
                    onRefresh(1500)
                } else {
                    context?.let { c -> ErrPath.handle(c, it, null) }
                }
            }
    }

    override fun onVisible() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The result of this read is discarded; the type passed to getInstance does not affect
        // this screen.
        arguments?.getInt("intent_type")
        pending_recyclerview?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        pending_recyclerview?.setRefreshProgressStyle(22)
        pending_recyclerview?.setLoadingMoreProgressStyle(22)
        pending_recyclerview?.setArrowImageView(com.quavovex.www.quavovex_library.R.drawable.vector_refresh_logo)
        // This call has no null-safe operator, unlike its neighbours, so it assumes the view is
        // already bound.
        pending_recyclerview.defaultRefreshHeaderView.setRefreshTimeVisible(true)
        pending_recyclerview?.setLoadingMoreEnabled(false)
        pending_recyclerview?.setLimitNumberToCallLoadMore(2)
        // The adapter is set before the first getGridList call so setPendData always has a list to
        // fill.
        pending_recyclerview.adapter = mAdapter

        pending_recyclerview?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                getGridList()
            }

            override fun onRefresh() {
                getGridList()
            }
        })
        // Loads data on view creation as well as on pull-to-refresh; both paths use the same
        // request.
        getGridList()

        statefulLayout?.onLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the popup from outliving the view it was anchored to.
        depositAdjustPop.dismmis()
    }

    fun setPendData(data: List<CBotGridOrderBean>?) {
        // Each load replaces the whole list, since only one page is ever requested.
        mAdapter.datas.clear()
        if (data == null || CollectionUtils.isEmpty(data)) {
            // An empty or null result shows a single placeholder row instead of a blank list.
            mAdapter.datas.add(nullBean)
            // Publishes the running count for category 4 so other views can update, 0 when nothing
            // is running.
            RxBus.post(BotDoingCountEvent(4,0))
        } else {
            mAdapter.datas.addAll(data)
            RxBus.post(BotDoingCountEvent(4,data.size))
        }

        mAdapter.notifyDataSetChanged()
    }

    override fun onInvisible() {
    }
}
