package com.quavovex.module.trade.contract_coin.model

import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class UCoinStopLimitListModel : CoinStopLimitListModel(){

    private val mData: MutableList<BaseUStopProfitBean> = ArrayList()
    override fun callback(data: Any?) {
        if (data !is BaseUStopProfitBean) {
            return
        }
        var isChange = false
        // Matches by id: an existing entry is removed or overwritten in place, and breaking right
        // after the removal avoids iterating a list that has just been modified.
        for (item in mData) {
            if (item.id == data.id) {
                isChange = true
                if (data.isRemove) {
                    mData.remove(item)
                }else{
                    data.copyToBean(item)
                }
                break
            }
        }
        // An unknown id that is not a removal goes to the front, the same newest-first order that
        // request() sorts into.
        if (!isChange && !data.isRemove) {
            mData.add(0, data)
        }
        callback()
    }

    override fun cancelTrade(orderId: String) {
        //发送取消用户持仓订单的请求
        parmsCancelTrade["order_id"] = orderId
        mProgress?.show()
        NetworkUtils.getRequestService("33186").baseUStopProfitCancelOrder(parmsCancelTrade)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { mProgress?.dismiss() }
            .doOnError { ToastUtils.show(R.string.toast_server_busy) }
            .subscribe {
                if (it.isSucc) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                    // The id is read back from the shared params map, so a second cancel started
                    // before this response arrives would overwrite it.
                    updateList(parmsCancelTrade["order_id"]?.toString())
                } else {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.txt_cancel_failure))
                    // Refreshing after a failed cancel redraws the list from the local data, which
                    // is unchanged.
                    callback()
                }
            }
    }

    private fun updateList(orerId: String?) {
        for (o in mData) {
            if (o is BaseUStopProfitBean && orerId == o.id) {
                mData.remove(o)
                callback()
                break
            }
        }
    }

    override fun getPositionList(id: String?): MutableList<Any> {
        return mData.filter {
            TextUtils.equals(it.getmPositionId(), id)
        }.toMutableList()
    }

    override fun request() {
        val params = HashMap<String, Any>()
        params["profit_type"] = 1
        params["pair"] = ""
        NetworkUtils.getRequestService("33186")
            .baseUStopProfitList(params)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isSucc) {
                    // The local list is replaced only on success; on failure the old entries stay,
                    // but the callback still fires.
                    mData.clear()
                    val list = it.result
                    if(list.size>1) {
                        // Sorts by createdAt descending so the newest orders come first.
                        list.sortWith(Comparator { o1, o2 ->  compareValues(o2.createdAt, o1.createdAt) })
                    }
                    mData.addAll(list)
                }
                mCallBck?.invoke(this)
            }
    }

    override fun getPositionList(pair: String?, side: Int): MutableList<Any> {
        return mData.filter {
            // Filters by pair plus the side rule from the adapter; a null pair matches only
            // entries whose pair is also null.
            TextUtils.equals(it.pair, pair) && CoinCurrentPendAdapter.isPositionLimit(side, it.order_side)
        }.toMutableList()
    }
}
