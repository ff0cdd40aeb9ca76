package com.quavovex.module.trade.activity.pend.current

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.contract.widget.CoinTracePendDelegate
import com.quavovex.module.trade.contract_u.item.UCTracePendDelegate
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.CTraceBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.net.getOrderpendinglist
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows the trace pending orders of the contract account; the second argument of the parent is the
 * label passed in by the caller.
 */
class ContractCurTracePendModel(context: Context, name: String) : TokenPendModel(context, name, TradeEnumType.AccountType.CONTRACT, 30) {
    val parmsCancelTrade = HashMap<String, Any>()
    internal val mProgressDialog by lazy {
        ProgressDialog(mContext)
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        val delegate: CoinTracePendDelegate = UCTracePendDelegate(mContext)
        delegate.setOnClickListener { _, o ->
            if (o is CTraceBean) {
                val pair = o.pair
                val orerId = o.id
                cancelTrade(pair, orerId)
            }
        }
        adapter.addItemViewDelegate(delegate)
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        val call = getOrderpendinglist.build(mContext, object : TypeToken<CommPageBean<PendBean.ResultBeanX.ResultBean.ItemsBean>>() {}.type)
        return call
    }

    override fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        val map = HashMap<String, Any>()
        map["page"] = pageNo
        map["order_side"] = paramBean.orderSide
        map["size"] = 20
        map["pair"] = paramBean.mPair
        map["is_open"] = 1
        // Only open orders are asked for (is_open = 1), 20 per page. This subscribe has no error
        // handler, so a network error sends no callback.
        NetworkUtils.getRequestService("33060").baseUTraceContractList(map).subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dimissmProgressDialog()
                }
                .subscribe({
                    if (it.isSucc) {
                        // Each successful response replaces the whole list with the rows of that
                        // page.
                        mTradePageBean.mData.clear()
                        mTradePageBean.mData.addAll(it.result.rows)
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                        mCallback.callback(mTradePageBean)
                    } else {
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        mCallback.callback(mTradePageBean)
                    }
                })
    }

    private fun cancelTrade(pair: String, orderId: String) {
        // The map is a shared field; both keys are overwritten on each cancel, so no earlier value
        // is left in the request.
        parmsCancelTrade["pair"] = pair
        parmsCancelTrade["id"] = orderId
        // No progress dialog is shown here; doFinally only dismisses it if it was already open.
        NetworkUtils.getRequestService("33060").baseUTraceContractCancelOrder(parmsCancelTrade)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dimissmProgressDialog()
                }
                .subscribe({
                    if (it.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        updateList(pair, orderId)
                    } else ErrPath.handle(mContext, it, null)
                })
    }

    private fun updateList(pair: String, orerId: String) {
        mTradePageBean.mData.forEach { it2 ->
            if (it2 is CTraceBean) {
                // A row matches only when both the id and the pair match, so rows with the same id
                // in other pairs are kept.
                if (orerId == it2.id && TextUtils.equals(pair, it2.pair)) {
                    mTradePageBean.mData.remove(it2)
                    mCallback.callback(mTradePageBean)
                    // The early return ends the loop right after the removal, so the list is never
                    // walked again after it changes.
                    return
                }
            }
        }
    }

    fun dimissmProgressDialog() {
        mProgressDialog.dismiss()
    }

    fun showProgressDialog() {
        mProgressDialog.show()
    }

    /**
     * Returns the ids of at most the first ten rows, and only rows that are CTraceBean.
     */
    override fun getOrders(): ArrayList<String> {
        val list = ArrayList<String>()
        if (CollectionUtils.isEmpty(mTradePageBean.mData)) {
            return list
        }
        var l = if (mTradePageBean.mData.size > 10) {
            mTradePageBean.mData.subList(0, 10)
        } else {
            mTradePageBean.mData
        }
        l.forEach {
            if (it is CTraceBean) {
                list.add(it.id)
            }
        }
        return list
    }
}
