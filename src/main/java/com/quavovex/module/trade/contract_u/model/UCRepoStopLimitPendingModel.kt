package com.quavovex.module.trade.contract_u.model

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract_u.item.UCStopLimitPendDelegate
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean
import com.quavovex.www.quavovex_library.model.CTraceBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Stop-limit list for the contract account, filled by profit_type 1 and newest first, with
 * pull-to-refresh and load-more switched off.
 */
class UCRepoStopLimitPendingModel (mContext: Context) : CPendModel<CTraceBean>(mContext, mContext.getString(R.string.btr_add_limit), 1){

    val parmsCancelTrade = HashMap<String, Any?>()
    private var orderIdCancel = ""

    init {
        pendType = 40
        mAccount = TradeEnumType.AccountType.CONTRACT

    }

    /**
     * 撤销委托单
     * @param orderId 委托单号
     */
    private fun cancelTrade(orderId: String) {
        // orderIdCancel is written here but never read here; the success branch reads the id back
        // from parmsCancelTrade.
        orderIdCancel = orderId
        // The cancel call takes "order_id", while list rows are matched on bean.id; both hold the
        // same value here.
        parmsCancelTrade["order_id"] = orderId
        showProgressDialog()
        NetworkUtils.getRequestService("33186")
                .baseUStopProfitCancelOrder(parmsCancelTrade)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .doOnError {
                    // Errors only toast; doFinally still closes the progress dialog and the list
                    // is left unchanged.
                    ToastUtils.show(R.string.toast_server_busy)
                }
                .subscribe {
                    if (it.isSucc){
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        updateList(parmsCancelTrade["order_id"]?.toString())
                    }else{
                        ToastUtils.showShort(mContext, mContext.getString(R.string.txt_cancel_failure))
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()
                    }
                }
    }

    /**
     * num is ignored: each load replaces the whole list, so load-more repeats a refresh.
     */
    private fun loadData(num: Int) {
        val params = hashMapOf<String,Any>()
        // Only profit_type 1 entries are requested; other stop-profit types never appear in this
        // list.
        params["profit_type"] = 1
        params["pair"] = if(onlyCurrent) coinPair else ""
        NetworkUtils.getRequestService("33186")
                .baseUStopProfitList(params)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .subscribe {
                    if (it.isSucc){
                        mPageBean.mData.clear()
                        // p1 is compared against p0, so sorting is descending by createdAt: 300
                        // goes before 100.
                        it.result.sortWith(Comparator<Any>{ p0, p1 ->  compareValues((p1 as BaseUStopProfitBean).createdAt, (p0 as BaseUStopProfitBean).createdAt)})
                        mPageBean.mData.addAll(it.result)
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
                        callback()
                    }else {
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()
                    }
                }
    }

    private fun updateList(orerId: String?) {
        for (bean in mPageBean.mData) {
            if (bean is BaseUStopProfitBean) {
                if (orerId == bean.id) {
                    // Safe only because of the break right after; continuing the loop after remove
                    // would throw ConcurrentModificationException.
                    mPageBean.mData.remove(bean)
                    callback()
                    break
                }
            }
        }
    }

    override fun callback(data: Any?) {
        // Every push must be a BaseUStopProfitBean; any other type fails the cast, and there is no
        // isStopLimit filter here.
        val bean = data as BaseUStopProfitBean
        if (mPageBean.mData == null) return
        // When only the current pair is shown, pushes for other pairs are ignored to match
        // loadData's filter.
        if (onlyCurrent && bean.pair != coinPair) return
        var flag = false
        for (item in mPageBean.mData) {
            val tBean = item as BaseUStopProfitBean
            if (tBean.id == bean.id) {
                flag = true
                if (bean.isRemove) {
                    mPageBean.mData.remove(item)
                }else {
                    // Copies into the existing row so the adapter keeps the same object.
                    bean.copyToBean(tBean)
                }
                break
            }
        }
        // New entries go to the top, which keeps the descending createdAt order that loadData sets
        // up.
        if (!flag && !bean.isRemove) {
            mPageBean.mData.add(0, bean)
        }
        callback()
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val delegate = UCStopLimitPendDelegate(mContext)
        delegate.setOnClickListener{view, any ->
            if (any is BaseUStopProfitBean) {
                cancelTrade(any.id)
            }
        }
        adapter.addItemViewDelegate(delegate)
    }

    override fun onLoadMore() {
        loadData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        loadData(1)
    }

    /**
     * Switching pair needs a reload only when the list is filtered by pair; otherwise a redraw is
     * enough.
     */
    fun registChanel(pair: String) {
        coinPair = pair
        if (onlyCurrent) {
            onRefresh()
        } else {
            callback()
        }
    }

    override fun setRecycler(coin_recycler: RecyclerView) {
        super.setRecycler(coin_recycler)
        val xRecyclerView = coin_recycler as XRecyclerView
        xRecyclerView.setPullRefreshEnabled(false)
        xRecyclerView.setLoadingMoreEnabled(false)
    }
}
