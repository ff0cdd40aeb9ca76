package com.quavovex.module.trade.contract_coin.model

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract.widget.CoinPlanPendDelegate
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.functions.Action

/**
 * Lists the open plan orders of the coin contract account. Cancel and push updates edit the list
 * in place.
 */
class CoinPlanPendingModel(mContext: Context, title: String) : CPendModel<CoinPlanPendingBean>(mContext, title, 3) {
    init {
        pendType = 10
        mAccount = TradeEnumType.AccountType.CONTRACT_COIN
    }

    val parmsCancelTrade = HashMap<String, Any>()
    private var orderIdCancel = ""


    /**
     * Only the id is sent to cancel a plan order. On success the row is removed by that id, read
     * back from parmsCancelTrade.
     */
    private fun cancelTrade(orderId: String) {
        orderIdCancel = orderId
        parmsCancelTrade["id"] = orderId

        showProgressDialog()
        NetworkUtils.getRequestService("33060").baseCoinPlanContractCancelOrder(parmsCancelTrade)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .doOnError { _ ->
                    ToastUtils.show(R.string.toast_server_busy)
                }
                .subscribe { v ->
                    if (v.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        updateList(parmsCancelTrade["id"]?.toString())
                    } else {
                        // On a refused cancel the row stays, and the page is marked failed before
                        // the redraw.
                        ToastUtils.showShort(mContext, mContext.getString(R.string.txt_cancel_failure))
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()
                    }
                }
    }

    /**
     * Fetches every open plan order in one request, with no paging. An empty pair asks for all
     * pairs when onlyCurrent is off.
     */
    private fun loadData(num: Int) {
        val parmas = HashMap<String, Any>()
        parmas["pair"] = if (onlyCurrent) coinPair else ""
        NetworkUtils.getRequestService("33060").baseCoinPlanContractList(parmas)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(
                        Action {
                            dimissmProgressDialog()
                        }
                )
                .subscribe { v ->
                    if (v.isSucc) {
                        // The list is rebuilt from the response, so rows missing from it
                        // disappear.
                        with(mPageBean) {
                            mData.clear()
                            mData.addAll(v.result)
                            status = BaseChildFragmengModel.PageBean.status_suc
                        }
                        callback()
                    } else {
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()
                    }
                }
    }

    /**
     * Plan orders are matched on id alone. Only the first match is removed, then the loop stops.
     */
    private fun updateList(orerId: String?) {
        for (obj in mPageBean.mData) {
            if (obj !is CoinPlanPendingBean) continue
            if (orerId == obj.id) {
                mPageBean.mData.remove(obj)
                callback()
                break
            }
        }
    }

    /**
     * Merges one pushed plan order into the list, by id. It is removed when isRemove is set,
     * otherwise copied into the existing item.
     */
    override fun callback(data: Any?) {
        var bean = data as CoinPlanPendingBean
        // Pushes flagged isStopLimit never enter this list.
        if (bean.isStopLimit) return
        if (mPageBean.mData == null) return

        // Updates for other pairs are ignored while only the current pair is shown.
        if (onlyCurrent && bean.pair != coinPair) return

        var isContans = false
        for (obj in mPageBean.mData) {
            val item = obj as CoinPlanPendingBean
            if (item.id == bean.id ) {
                isContans = true
                if (bean.isRemove) {
                    mPageBean.mData.remove(obj)
                } else {
                    bean.copyToBean(item)
                }
                break
            }
        }
        // New orders are put first. A removal for an order not in the list is a no-op.
        if (!isContans && !bean.isRemove) {
            mPageBean.mData.add(0, bean)
        }

        callback()
    }

    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val limitCPendingDelegate = CoinPlanPendDelegate(mContext)
        limitCPendingDelegate.setOnClickListener  { _, baseBean ->
            if (baseBean is CoinPlanPendingBean){
                cancelTrade(baseBean.id)
            }

        }
        adapter.addItemViewDelegate(limitCPendingDelegate!!)
    }

    override fun onLoadMore() {
        loadData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        loadData(1)
    }

    /**
     * A filtered list must be refetched for the new pair. An unfiltered one only needs a redraw.
     */
    fun registChanel(pair: String) {
        coinPair = pair
        if (onlyCurrent) {
            onRefresh()
        } else {
            callback()
        }
    }


    /**
     * Refresh and load-more gestures are disabled, since one request loads everything.
     */
    override fun setRecycler(coin_recycler: RecyclerView) {
        super.setRecycler(coin_recycler)
        (coin_recycler as XRecyclerView).setPullRefreshEnabled(false)
        coin_recycler.setLoadingMoreEnabled(false)
    }

}
