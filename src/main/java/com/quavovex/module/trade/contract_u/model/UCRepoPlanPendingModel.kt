package com.quavovex.module.trade.contract_u.model

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract_u.item.UCPlanPendDelegate
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Pending plan orders for the contract account, shown as one full list with pull-to-refresh and
 * load-more switched off; socket pushes in callback(data) keep it current between reloads.
 */
class UCRepoPlanPendingModel (mContext: Context, title: String) : CPendModel<CoinPlanPendingBean>(mContext, title, 3) {

    val parmsCancelTrade = HashMap<String, Any?>()
    private var orderIdCancel = ""

    init {
        pendType = 10
        mAccount = TradeEnumType.AccountType.CONTRACT

    }

    /**
     * 撤销委托单
     * @param orderId 委托单号
     */
    private fun cancelTrade(orderId: String) {
        // orderIdCancel is written here but never read here; the success branch takes the id back
        // from parmsCancelTrade.
        orderIdCancel = orderId
        // parmsCancelTrade is shared and reused, so a second cancel before the first returns
        // overwrites "id" and the first success removes the second order's row.
        parmsCancelTrade["id"] = orderId
        showProgressDialog()
        NetworkUtils.getRequestService("33060")
                .baseUPlanContractCancelOrder(parmsCancelTrade)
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
                        // The row is dropped locally instead of reloading, so the list stays in
                        // its current order.
                        updateList(parmsCancelTrade["id"]?.toString())
                    }else{
                        ToastUtils.showShort(mContext, mContext.getString(R.string.txt_cancel_failure))
                        // A failed cancel marks the page as failed and redraws, even though the
                        // old data is kept.
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()
                    }
                }
    }

    /**
     * num is ignored: every load replaces the whole list with the server result, so load-more and
     * refresh fetch the same data.
     */
    private fun loadData(num: Int) {
        val params = hashMapOf<String,Any>()
        // An empty pair asks for every pair; a non-empty one limits the list to coinPair.
        params["pair"] = if(onlyCurrent) coinPair else ""
        NetworkUtils.getRequestService("33060")
                .baseUPlanContractList(params)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .subscribe {
                    if (it.isSucc){
                        mPageBean.mData.clear()
                        mPageBean.mData.addAll(it.result)
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_suc
                        callback()
                    }else {
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()
                    }
                }
    }

    /**
     * Removes the first row whose id matches and redraws once; a null or unknown id changes
     * nothing and does not redraw.
     */
    private fun updateList(orerId: String?) {
        for (bean in mPageBean.mData) {
            if (bean is CoinPlanPendingBean) {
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
        // Stop-profit or stop-loss pushes belong to the stop-limit list and are dropped here; any
        // other type fails the cast.
        val bean = data as CoinPlanPendingBean    //不处理止盈止损单
        if (bean.isStopLimit){
            return
        }
        if (mPageBean.mData == null) return
        // When only the current pair is shown, pushes for other pairs are ignored so the list
        // matches loadData's filter.
        if (onlyCurrent && bean.pair != coinPair) return
        var flag = false
        for (item in mPageBean.mData) {
            val tBean = item as CoinPlanPendingBean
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
        // An unseen order is put at the top, newest first; a removal for an unknown id is a no-op.
        if (!flag && !bean.isRemove) {
            mPageBean.mData.add(0, bean)
        }
        callback()
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val delegate = UCPlanPendDelegate(mContext)
        delegate.setOnClickListener{view, any ->
            if (any is CoinPlanPendingBean) {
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
