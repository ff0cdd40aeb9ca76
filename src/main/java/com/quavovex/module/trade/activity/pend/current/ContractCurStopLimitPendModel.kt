package com.quavovex.module.trade.activity.pend.current

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.contract.widget.CoinStopLimitPendDelegate
import com.quavovex.module.trade.contract_u.item.UCStopLimitPendDelegate
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.BaseUStopProfitBean
import com.quavovex.www.quavovex_library.model.CommPageBean
import com.quavovex.www.quavovex_library.model.PendBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.net.getOrderpendinglist
import com.quavovex.www.quavovex_library.type.TradeEnumType
import com.quavovex.www.quavovex_library.widget.fragment.BaseChildFragmengModel
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CollectionUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import com.google.gson.reflect.TypeToken
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows the stop-limit pending orders of the contract account; the list is fetched from its own
 * endpoint instead of the request model, and rows are cancelled by id.
 */
class ContractCurStopLimitPendModel(context: Context) : TokenPendModel(context, context.getString(R.string.btr_add_limit), TradeEnumType.AccountType.CONTRACT, 40) {
    val parmsCancelTrade = HashMap<String, Any>()
    internal val mProgressDialog by lazy {
        ProgressDialog(mContext)
    }
    val list: MutableList<BasePendModel.FilterBean> = ArrayList()

    /**
     * The filter list is built once on first call and then reused; the second value of each entry
     * is the filter code.
     */
    override fun getmFilterList(): List<BasePendModel.FilterBean>? {
        if (list.isEmpty()) {
            list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.bill_type_all), 0))
            list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.tc_pingduo), 1))
            list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.tv_c_pingkong), 2))
        }
        return list
    }

    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        val delegate: CoinStopLimitPendDelegate = UCStopLimitPendDelegate(mContext)
        delegate.setOnClickListener { _, o ->
            if (o is BaseUStopProfitBean) {
                val orerId = o.id
                cancelTrade(orerId)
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
        map["side"] = paramBean.orderSide
        map["size"] = 20
        map["pair"] = paramBean.mPair
        map["profit_type"] = 1
        NetworkUtils.getRequestService("33186").baseUStopProfitList(map).subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dimissmProgressDialog()
                }
                .subscribe({
                    if (it.isSucc) {
                        // Each successful response replaces the whole list, so asking for page 2
                        // shows only page 2 and does not append to page 1.
                        mTradePageBean.mData.clear()
                        // A single row needs no order; with two or more, the newest createdAt
                        // comes first.
                        if (it.result.size > 1) {
                            // newest first
                            it.result.sortWith(Comparator { o1, o2 ->
                                return@Comparator compareValues(o2.createdAt, o1.createdAt)
                            })
                        }
                        mTradePageBean.mData.addAll((it.result))
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                        mCallback.callback(mTradePageBean)
                    } else {
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        mCallback.callback(mTradePageBean)
                    }
                }, {
                    // A network error is shown as a failed page, the same as an unsuccessful
                    // response.
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    mCallback.callback(mTradePageBean)
                })
    }

    private fun cancelTrade(orderId: String) {
        showProgressDialog()
        // The map is a shared field, so each cancel overwrites the order_id left by the last one.
        parmsCancelTrade["order_id"] = orderId

        NetworkUtils.getRequestService("33186").baseUStopProfitCancelOrder(parmsCancelTrade)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    dimissmProgressDialog()
                }
                .doOnError {
                    ToastUtils.show(R.string.toast_server_busy)
                }
                .subscribe({
                    if (it.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        updateList(orderId)
                    } else ErrPath.handle(mContext, it, null)
                })
    }

    /**
     * Only the first row whose id matches is removed, and the early return ends the loop right
     * after the removal, so the list is never changed while it is still being walked.
     */
    private fun updateList(orderId: String) {
        mTradePageBean.mData.forEach { it2 ->
            if (it2 is BaseUStopProfitBean) {
                if (orderId == it2.id) {
                    mTradePageBean.mData.remove(it2)
                    mCallback.callback(mTradePageBean)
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
     * Returns the ids of at most the first ten rows; rows that are not BaseUStopProfitBean are
     * skipped, so there can be fewer than ten ids.
     */
    override fun getOrders(): ArrayList<String> {
        val list = ArrayList<String>()
        if (CollectionUtils.isEmpty(mTradePageBean.mData)) {
            return list
        }
        // With 25 rows, only rows 0 to 9 are read; subList is a view, not a copy.
        var l = if (mTradePageBean.mData.size > 10) {
            mTradePageBean.mData.subList(0, 10)
        } else {
            mTradePageBean.mData
        }
        l.forEach {
            if (it is BaseUStopProfitBean) {
                list.add(it.id)
            }
        }
        return list
    }
}
