package com.quavovex.module.trade.activity.pend.current

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.contract.widget.CoinTracePendDelegate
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
 * 当前追踪委托
 */
class CoinContractCurTracePendModel(context: Context, name: String) : TokenPendModel(context, name, TradeEnumType.AccountType.CONTRACT, 30) {

    /**
     * Shared across calls; pair and id are overwritten on each cancel, so concurrent cancels all
     * send the last pair and id written.
     */
    val parmsCancelTrade = HashMap<String, Any>()

    internal val mProgressDialog: ProgressDialog by lazy { ProgressDialog(mContext) }

    private fun cancelTrade(pair: String, orderId: String) {
        parmsCancelTrade["pair"] = pair
        parmsCancelTrade["id"] = orderId
        // Unlike the plan list, no progress dialog is shown here, and no error handler is given to
        // subscribe.
        NetworkUtils.getRequestService("33060").baseCoinTraceContractCancelOrder(parmsCancelTrade).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread()).doFinally { dimissmProgressDialog() }
                .subscribe {
                    if (it.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        updateList(pair, orderId)
                    } else ErrPath.handle(mContext, it, null)
                }
    }

    /**
     * A row matches only when both id and pair match, so equal ids under different pairs are kept
     * apart.
     */
    private fun updateList(pair: String, orerId: String) {
        mTradePageBean.mData.forEachIndexed { _, any ->
            if (any is CTraceBean) {
                // TextUtils.equals treats two nulls as equal, so a null pair on both sides still
                // matches.
                if (orerId == any.id && TextUtils.equals(pair, any.pair)) {
                    mTradePageBean.mData.remove(any)
                    mCallback.callback(mTradePageBean)
                    // Return right after remove so the loop never goes on over the changed list.
                    return
                }
            }
        }
    }

    fun dimissmProgressDialog() = mProgressDialog.dismiss()

    fun showProgressDialog() = mProgressDialog.show()

    /**
     * At most the first 10 rows are read; rows that are not CTraceBean add no id.
     */
    override fun getOrders(): ArrayList<String> {
        val list = ArrayList<String>()
        if (CollectionUtils.isEmpty(mTradePageBean.mData)) return list
        val mDatas = if (mTradePageBean.mData.size > 10) mTradePageBean.mData.subList(0, 10) else mTradePageBean.mData
        mDatas.forEach {
            if (it is CTraceBean) list.add(it.id)
        }
        return list
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        CoinTracePendDelegate(mContext).apply {
            setOnClickListener { _, obj ->
                if (obj is CTraceBean) {
                    cancelTrade(obj.pair, obj.id)
                }
            }
            adapter.addItemViewDelegate(this)
        }
    }

    override fun initRequestModel(): BaseRequestModel<*, *> =
            getOrderpendinglist.build(mContext, object : TypeToken<CommPageBean<PendBean.ResultBeanX.ResultBean.ItemsBean>>() {}.type)

    /**
     * Each call replaces the list with this page instead of appending, so paging shows only the
     * latest page.
     */
    override fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        val params = HashMap<String, Any>()
        params["page"] = pageNo
        params["order_side"] = paramBean.orderSide
        params["size"] = 20
        params["pair"] = paramBean.getmPair()
        // is_open 1 is sent on every request of this current-orders list.
        params["is_open"] = 1

        NetworkUtils.getRequestService("33060").baseCoinTraceContractList(params).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread()).doFinally { dimissmProgressDialog() }
                .subscribe {
                    if (!it.isSucc) {
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        mCallback.callback(mTradePageBean)
                        return@subscribe
                    }
                    mTradePageBean.mData.clear()
                    mTradePageBean.mData.addAll(it.result.rows)
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                    mCallback.callback(mTradePageBean)
                }
    }
}
