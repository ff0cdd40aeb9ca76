package com.quavovex.module.trade.contract_coin.model

import android.content.Context
import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.model.CPendModel
import com.quavovex.module.trade.contract.widget.CoinTracePendDelegate
import com.quavovex.www.quavovex_library.model.CTraceBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

import io.reactivex.functions.Action

/**
 * 追踪委托
 */
class CoinCRepoTracePendingModel(mContext: Context) : CPendModel<CTraceBean>(mContext, mContext.getString(R.string.btr_pop_strategy_trailing), 4) {
    val parmsCancelTrade = HashMap<String, Any>()
    private var orderIdCancel = ""


    /**
     * Cancels one trailing order. Pair and id go into the shared parmsCancelTrade map, and on
     * success the row to drop is read back from that map, not from the arguments.
     */
    private fun cancelTrade(pair: String, orderId: String) {
        orderIdCancel = orderId
        parmsCancelTrade["pair"] = pair
        parmsCancelTrade["id"] = orderId

        // The dialog is closed in doFinally, so it goes away on success, on a failed reply and on
        // an error alike.
        showProgressDialog()
        NetworkUtils.getRequestService("33060").baseCoinTraceContractCancelOrder(parmsCancelTrade)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .doOnError { _ ->
                    ToastUtils.show(R.string.toast_server_busy)
                }
                .subscribe { v ->
                    if (v.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        updateList(parmsCancelTrade["pair"]?.toString(), parmsCancelTrade["id"]?.toString())
                    } else {
                        // A refused cancel marks the page as failed and redraws. The row itself
                        // stays in the list.
                        ToastUtils.showShort(mContext, mContext.getString(R.string.txt_cancel_failure))
                        mPageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        callback()
                    }
                }
    }

    /**
     * Replaces the whole list with one request for up to 100 open orders. An empty pair asks for
     * all pairs when onlyCurrent is off.
     */
    private fun loadData(num: Int) {
        val parmas = HashMap<String, Any>()
        parmas["page"] = 1
        parmas["size"] = 100
        parmas["pair"] = if (onlyCurrent) coinPair else ""
        parmas["is_open"] = 1
        NetworkUtils.getRequestService("33060").baseCoinTraceContractList(parmas)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(
                        Action {
                            dimissmProgressDialog()
                        }
                )
                .subscribe { v ->
                    if (v.isSucc) {
                        // Clear and addAll together, so the list mirrors the latest response and
                        // never keeps stale rows.
                        with(mPageBean) {
                            mData.clear()
                            mData.addAll(v.result.rows)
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
     * Removes the first row whose id and pair both match. The loop breaks right after remove, so
     * iteration never goes on over the changed list.
     */
    private fun updateList(pair: String?, orerId: String?) {
        for (obj in mPageBean.mData) {
            if (obj !is CTraceBean) continue
            if (orerId == obj.id && TextUtils.equals(pair, obj.pair)) {
                mPageBean.mData.remove(obj)
                callback()
                break
            }
        }
    }

    /**
     * Merges one pushed trailing order. A row matches only on both id and pair. With isRemove set,
     * the row is deleted; otherwise its fields are copied into the existing item, so the same
     * object stays in the list.
     */
    override fun callback(data: Any?) {

        var bean = data as CTraceBean
        if (mPageBean.mData == null) return

        // When only the current pair is shown, pushes for other pairs are dropped.
        if (onlyCurrent && bean.pair != coinPair) return

        var isContans = false
        for (obj in mPageBean.mData) {
            val item = obj as CTraceBean
            if (item.id == bean.id && TextUtils.equals(item.pair, bean.pair)) {
                isContans = true
                if (bean.isRemove) {
                    mPageBean.mData.remove(obj)
                } else {
                    bean.copyToBean(item)
                }
                break
            }
        }
        // An unknown order goes to the top of the list. A removal for an order not in the list
        // changes nothing.
        if (!isContans && !bean.isRemove) {
            mPageBean.mData.add(0, bean)
        }

        callback()
    }

    init {
        pendType = 30
        mAccount = TradeEnumType.AccountType.CONTRACT_COIN
    }


    override fun initData(adapter: MultiItemTypeAdapter<Any>) {
        val traceCPendingDelegate = CoinTracePendDelegate(mContext)
        traceCPendingDelegate.setOnClickListener { _, baseBean ->
            if (baseBean is CTraceBean){
                cancelTrade(baseBean.pair,baseBean.id)
            }
        }
        adapter.addItemViewDelegate(traceCPendingDelegate!!)
    }

    override fun onLoadMore() {
        loadData(mPageBean.page + 1)
    }

    override fun onRefresh() {
        loadData(1)
    }

    /**
     * Switching pairs needs a refetch only when the list is filtered to the current pair.
     * Otherwise it already holds every pair, and a redraw is enough.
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
     * Pull-to-refresh and load-more are switched off, because one request fills the whole list.
     */
    override fun setRecycler(coin_recycler: RecyclerView) {
        super.setRecycler(coin_recycler)
        (coin_recycler as XRecyclerView).setPullRefreshEnabled(false)
        coin_recycler.setLoadingMoreEnabled(false)
    }

}
