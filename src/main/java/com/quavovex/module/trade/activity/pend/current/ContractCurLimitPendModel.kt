package com.quavovex.module.trade.activity.pend.current

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.module.trade.contract_u.item.UCurrentPendAdapter
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseCoinOrderBean
import com.quavovex.www.quavovex_library.model.BaseCoinOrderPageBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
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
 * Pending limit orders for the contract account; rows are BaseCoinOrderBean, shown and cancelled
 * through UCurrentPendAdapter.
 */
class ContractCurLimitPendModel(context: Context, name : String, order_type: Int) : TokenPendModel(context, name, TradeEnumType.AccountType.CONTRACT, order_type) {
    /**
     * One map is shared by every cancel, so "order_id" holds whichever order was cancelled last.
     */
    val parmsCancelTrade = HashMap<String, Any?>()
    internal val mProgressDialog : ProgressDialog by lazy {
        ProgressDialog(mContext)
    }
    /**
     * The progress dialog is shown before the request and dismissed in doFinally, so it closes on
     * success, on a failure result and on error.
     */
    private fun cancelTrade(orerId: String) {
        showProgressDialog()
        parmsCancelTrade.put("order_id", orerId)
        val body = RequestParms.build_V3(parmsCancelTrade)
        NetworkUtils.getRequestService("33186").UCoinOrderCancel(body)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .doOnError { ToastUtils.show(R.string.toast_server_busy) }
                .subscribe {
                    if (it.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        // The id is read back from the shared map rather than from orerId; if a
                        // second cancel starts before this reply, the row removed is the later
                        // one.
                        updateList(parmsCancelTrade["order_id"]!!.toString())
                    } else {
                        ErrPath.handle(mContext, it, null)
                    }
                }
    }

    private fun updateList(orerId: String) {
        // Only the first row with a matching id is removed; the loop stops right after remove, so
        // the list is never iterated after it changes.
        for (any in mTradePageBean.mData) {
            if (any is BaseCoinOrderBean) {
                if (orerId == any.id) {
                    mTradePageBean.mData.remove(any)
                    mCallback.callback(mTradePageBean)
                    break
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

    // ids of at most the first 10 pending orders
    override fun getOrders(): ArrayList<String> {
        val result = ArrayList<String>()
        if (CollectionUtils.isEmpty(mTradePageBean.mData)) {
            return result
        }
        // The list is cut to its first 10 rows before filtering, so fewer than 10 ids come back if
        // some of those rows are not BaseCoinOrderBean.
        val data = if (mTradePageBean.mData.size > 10) {
            mTradePageBean.mData.subList(0, 10)
        } else {
            mTradePageBean.mData
        }
        for (any in data) {
            if (any is BaseCoinOrderBean) {
                result.add(any.id)
            }
        }
        return result
    }


    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        val delegate: CoinCurrentPendAdapter = UCurrentPendAdapter(mContext)
        // Tapping a row that is not a BaseCoinOrderBean does nothing.
        delegate.setOnClickListener { view, any ->
            if (any is BaseCoinOrderBean) {
                cancelTrade(any.id)
            }
        }
        adapter.addItemViewDelegate(delegate)
    }

    override fun initRequestModel(): BaseRequestModel<*, *> {
        return getOrderpendinglist.build(mContext, object : TypeToken<CommPageBean<PendBean.ResultBeanX.ResultBean.ItemsBean>>() {
        }.type)
    }

    /**
     * Pages hold 20 rows; the result is merged by the page number the server returns, not by
     * pageNo.
     */
    override fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        val parms = HashMap<String, Any>()
        parms.put("page", pageNo)
        parms.put("order_side", paramBean.orderSide)
        parms.put("page_size", 20)
        parms.put("pair", paramBean.getmPair())

        val body = RequestParms.build_V3(parms)
        NetworkUtils.getRequestService("33186").UCoinOrderList(body)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSucc) {
                        val result : BaseCoinOrderPageBean = it.result
                        // Page 1 replaces the whole list, so a refresh drops rows loaded from
                        // earlier pages.
                        if (result.page == 1) {
                            mTradePageBean.mData = result.items.toMutableList()
                        } else if (result.page > mTradePageBean.page) {
                            mTradePageBean.mData.addAll(result.items)
                        }
                        mTradePageBean.page = result.page
                        mTradePageBean.tatalPage = result.totalPage
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                        mCallback.callback(mTradePageBean)
                    } else {
                        // A failure result and a request error both report status_fail and keep
                        // the rows already loaded.
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        mCallback.callback(mTradePageBean)
                    }
                }, {
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    mCallback.callback(mTradePageBean)
                })

    }
}
