package com.quavovex.module.trade.bot.home.child.margin

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.GridPendBean
import com.quavovex.module.trade.bot.widget.BotDoingCountEvent
import com.quavovex.module.trade.spot.pend.ListPresenter
import com.quavovex.module.trade.transaction.trans.PendingOnClickListener
import com.quavovex.module.trade.widget.popup.LeverGridDepositAdjustPop
import com.quavovex.www.quavovex_library.base.lazy.LazyFragment
import com.quavovex.www.quavovex_library.callback.IAddScrollListener
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.network.net.gridMarginTradeStop
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.quavovex.www.quavovex_library.widget.EmptyDelegate
import com.frank.www.base_library.net.NetCallback
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import kotlinx.android.synthetic.main.btr_fragment_bot_grid.*

class BotMarginGridFragment : LazyFragment(),IAddScrollListener {
    private var type:Int = 0
    override fun getLayoutId(): Int {
        return R.layout.btr_fragment_bot_grid
    }

    // Built lazily, so it reads type when first touched; initView sets type before binding the
    // adapter, which is what first pulls this in.
    val mGridPendItemDelagate: MarginGridPendItemDelagate by lazy {
        MarginGridPendItemDelagate(context!!, pendCancelClick, type)
    }

    val mAdapter: MultiItemTypeAdapter<Any> by lazy {
        val adapter = MultiItemTypeAdapter<Any>(context, ArrayList<Any>())
        adapter.run {
            addItemViewDelegate(EmptyDelegate())
            addItemViewDelegate(mGridPendItemDelagate)
        }
        adapter
    }
    val nullBean by lazy { EmptyDelegate.NullItem() }
    val pendCancelClick by lazy {
        object : PendingOnClickListener {
            override fun onClick(v: View, data: Any?) {
                if (data !is GridPendBean) {
                    return
                }
                if (v.id == R.id.tv_cancel) {
                    val bean = data
                    toastShort("" + bean.isAutoOut)
                    val id = bean.getId()
                    cancelTrade(id, bean.isAutoOut)
                } else if (v.id == R.id.tv_add_margin) {
                    depositAdjustPop.setData(data)
                    depositAdjustPop.showAtBottom(activity!!.window.decorView)
                }
            }
        }
    }
    val depositAdjustPop: LeverGridDepositAdjustPop by lazy {
        val bymondDepositAdjustPop = LeverGridDepositAdjustPop(activity!!)
        bymondDepositAdjustPop.mOnDepositChangeListener = { mcurPendModel.onRefresh() }
        bymondDepositAdjustPop
    }
    val mcurPendModel: ListPresenter<GridPendBean> by lazy {

        // type is captured once here; 0 selects "0" (running list), any other value selects "1".
        GridMarginPendPresenter(context!!, if (type == 0) "0" else "1").apply {
            mCallBck = {
                if (it.status == ListPresenter.status_suc) {
                    pending_recyclerview.refreshComplete()
                    pending_recyclerview.loadMoreComplete()
                    setPendData(it)
                    statefulLayout.onSuccess()

                } else {
                    // On failure the stateful layout offers a retry that shows loading again and
                    // reruns a full refresh.
                    statefulLayout.onFailure { statefulLayout.onLoading()
                        mcurPendModel.onRefresh()}
                }
            }
        }
    }
    val mProgressDialog by lazy { ProgressDialog(context) }
    val cancelOrder by lazy {  gridMarginTradeStop.buildOne(context )

    }

    // One shared map reused for every cancel; each call overwrites both keys before sending.
    val parmCancel by lazy { HashMap<String, Any>() }
    val cancelTrade: NetCallback<Any> by lazy {
        (object : NetCallback<Any>{
            override fun onSuc(r: Any) {
                mProgressDialog.dismiss()
                ToastUtils.showShort(context, context!!.getString(R.string.cancel_pend_suc))
                // Triggers the list's pull-to-refresh so the cancelled grid drops out of the list.
                pending_recyclerview.refresh()
            }

            // Returning false leaves error display to the network layer's default handling.
            override fun onFail(err: ResponseError?): Boolean {
                mProgressDialog.dismiss()
               return false
            }

            override fun bindLifecycle(): LifecycleTransformer<Any>? {
                return bindToLifecycle()
            }

        })

    }
    override fun onInvisible() {
    }

    override fun onVisible() {
    }

    // Removing first keeps a listener from being added twice when this is called again with the
    // same one.
    override fun addScrollListstener(scrl: RecyclerView.OnScrollListener) {
        pending_recyclerview?.removeOnScrollListener(scrl)
        pending_recyclerview?.addOnScrollListener(scrl)
    }

    fun cancelTrade(id: String, isAutoOut: Boolean) {
            mProgressDialog.show()
            parmCancel.put("id", id)
            // The server flag is sent as 1 or 0, not as a boolean.
            parmCancel.put("received_currency_only", if (isAutoOut) 1 else 0)

            cancelOrder.request(parmCancel, cancelTrade)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        if (null != arguments) {
            // Must run before anything touches mGridPendItemDelagate or mcurPendModel, since both
            // read type when first created.
            type = arguments!!.getInt("type")
        }
        pending_recyclerview.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        pending_recyclerview.setRefreshProgressStyle(22)
        pending_recyclerview.setLoadingMoreProgressStyle(22)
        pending_recyclerview.setArrowImageView(com.quavovex.www.quavovex_library.R.drawable.vector_refresh_logo)
        pending_recyclerview.getDefaultRefreshHeaderView().setRefreshTimeVisible(true)
        pending_recyclerview.setLoadingMoreEnabled(true)
        // Load-more fires when the last visible item is within 2 rows of the end.
        pending_recyclerview.setLimitNumberToCallLoadMore(2)
        pending_recyclerview.adapter = mAdapter
        pending_recyclerview.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                mcurPendModel.onRefresh()
            }

            override fun onLoadMore() {
                mcurPendModel.onLoadMore()
            }
        })

        statefulLayout.onLoading()
        // First load; later loads come from pull-to-refresh or load-more.
        mcurPendModel.onRefresh()

    }

    fun setPendData(data: ListPresenter<*>?) {
        // The whole list is replaced on each successful callback, including load-more, so the
        // presenter's mData is taken to hold every page so far.
        mAdapter.datas.clear()
        if (data == null || CollectionUtils.isEmpty(data.mData)) {
            // An empty or null result shows a single placeholder row instead of a blank list.
            mAdapter.datas.add(nullBean)
            if (type == 0){
                // Only the type 0 tab reports its count; 6 identifies this bot kind in
                // BotDoingCountEvent, and an empty list reports 0.
                RxBus.post(BotDoingCountEvent(6,0))
            }

        } else {
            mAdapter.datas.addAll((data.mData as MutableList<GridPendBean>))

            if (type == 0){
                RxBus.post(BotDoingCountEvent(6,data.mData.size))
            }
        }
        mAdapter.notifyDataSetChanged()

    }

}
