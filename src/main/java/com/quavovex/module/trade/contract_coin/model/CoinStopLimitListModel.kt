package com.quavovex.module.trade.contract_coin.model

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.OrderUtils
import com.frank.www.base_library.base_interface.BaseCallback
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/*
*
*### 币合约--计划委托列表
*/
open class CoinStopLimitListModel : IStopLimitList, BaseCallback<Any> {

    /**
     * Returns the plan orders of the given pair whose order side matches the position side. It
     * always returns a new list, so callers can change it without touching mData.
     */
    override fun getPositionList(
        pair: String?,
        side: Int
    ): MutableList<Any> {
        val list = ArrayList<Any>()
        for (orders in mData) {
            if (TextUtils.equals(orders.pair, pair)
                && OrderUtils.isPositionLimit(side,orders.order_side)) {
                list.add(orders)
            }
        }
        return list
    }

    /**
     * Matches on order id. The result normally holds zero or one element, because stream updates
     * replace orders with the same id instead of adding duplicates.
     */
    override fun getPositionList(id: String?): MutableList<Any> {
        val list = ArrayList<Any>()
        for (orders in mData) {
            if (TextUtils.equals(orders.id, id)) {
                list.add(orders)
            }
        }
        return list
    }

    override fun setProgressDialog(dialog: ProgressDialog?) {
        this.mProgress = dialog
    }

    override fun cancelAllTrade(pair: String) {
        val parms = java.util.HashMap<String, Any>()
        parms.put("pair", pair)
        mProgress?.show()
        // Cancels every plan order of the pair in one batch request. The progress dialog shown
        // above is dismissed in doFinally on both success and error.
        NetworkUtils.getRequestService("33186").UCoinPlanCancelBatch(RequestParms.build_V3(parms))
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mProgress?.dismiss()
            }
            .doOnError {
                ToastUtils.show(R.string.toast_server_busy)
            }
            .subscribe {
                if (it.isSucc) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                    updateList(parms["order_id"]!!.toString())
                } else {
                    ErrPath.handle(mContext, it, null)
                }
            }
    }

    override fun cancelTrade(orderId: String) {
        // The shared map is reused, so each call overwrites the previous id. The success branch
        // reads the id back from this map.
        parmsCancelTrade["id"] = orderId
        mProgress?.show()
        NetworkUtils.getRequestService("33060").baseCoinPlanContractCancelOrder(parmsCancelTrade)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mProgress?.dismiss()
            }
            .doOnError {
                ToastUtils.show(R.string.toast_server_busy)
            }
            .subscribe {
                if (it.isSucc) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                    updateList(parmsCancelTrade["id"]?.toString())
                } else {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.txt_cancel_failure))
                    // On failure the list is left unchanged, but listeners are still notified so
                    // the view can refresh.
                    callback()
                }
            }

    }

    /**
     * Plan orders ordered newest first. request fills it, and the push updates in callback(data)
     * keep it up to date.
     */
    private val mData = mutableListOf<CoinPlanPendingBean>()
    lateinit var mContext: Context
    var mProgress: ProgressDialog? = null
    var mCallBck: ((callback: IStopLimitList) -> Unit)? = null
    val parmsCancelTrade = hashMapOf<String,Any>()

    override fun setContext(context: Context) {
        this.mContext = context
    }


    /**
     * Removes only the first order with a matching id. The return right after remove ends the
     * iteration, so the list is never changed while the loop keeps going.
     */
    private fun updateList(orerId: String?) {
        mData.forEach {
            if (it is CoinPlanPendingBean && orerId == it.id) {
                mData.remove(it)
                callback()
                return
            }
        }
    }

    fun callback() {
        mCallBck?.invoke(this)
    }

    /**
     * Empties the list and notifies listeners, so the view shows an empty state.
     */
    fun clear() {
        mData.clear()
        mCallBck?.invoke(this)
    }

    override fun request() {
        val params = hashMapOf<String, Any>()
        params["profit_type"] = 1
        // An empty pair asks for plan orders of every pair. The pair filter is applied later, in
        // getPositionList.
        params["pair"] = ""
        NetworkUtils.getRequestService("33060").baseCoinPlanContractList(params)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isSucc) {
                    mData.clear()
                    // Sorts by createdAt in descending order, so an order created at 200 comes
                    // before one created at 100. This is the same order callback(data) keeps by
                    // inserting new orders at index 0.
                    if (it.result.size > 1) {
                        it.result.sortWith(Comparator { o1, o2 ->  compareValues(o2.createdAt, o1.createdAt) })
                    }
                    mData.addAll(it.result as MutableList<CoinPlanPendingBean>)
                    callback()
                } else {
                    // Listeners are notified even on failure, with the previous data already in
                    // the list.
                    callback()
                }
            }
    }

    override fun callback(data: Any?) {
        // Anything that is not a plan order is ignored. Orders that are not stop-limit are dropped
        // too.
        val temp = data as? CoinPlanPendingBean ?: return
        if (!temp.isStopLimit) return //不是止盈止损
        var isContains = false
        for (orders in mData) {
            if (orders.id == temp.id) {//更新
                isContains = true
                if (temp.isStopLimitRemove) {
                    mData.remove(orders)
                } else {
                    temp.copyToBean(orders)
                }
                // The break is needed after remove, because going on with the for loop over a
                // changed list is not allowed.
                break
            }
        }
        // An unknown id is inserted at the top, unless the update is a removal.
        if (!isContains && !temp.isStopLimitRemove) {
            mData.add(0, temp)
        }
        callback()
    }

}
