package com.quavovex.module.trade.activity.pend.current

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.contract.widget.CoinPlanPendDelegate
import com.quavovex.module.trade.contract_u.item.UCPlanPendDelegate
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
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
 * Pending plan orders for the contract account; rows are CoinPlanPendingBean and the list is
 * always reloaded whole rather than paged.
 */
class ContractCurPlanPendModel(context: Context, name : String, order_type: Int) : TokenPendModel(context, name, TradeEnumType.AccountType.CONTRACT, order_type) {
    /**
     * One map is shared by every cancel; "id" is overwritten on each tap.
     */
    val parmsCancelTrade = HashMap<String, Any?>()
    internal val mProgressDialog : ProgressDialog by lazy {
        ProgressDialog(mContext)
    }
    private fun cancelTrade(orerId: String) {
        showProgressDialog()
        parmsCancelTrade.put("id", orerId)
        // The map is passed unwrapped, unlike the limit model which wraps its parameters with
        // build_V3.
        NetworkUtils.getRequestService("33060").baseUPlanContractCancelOrder(parmsCancelTrade)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .doOnError { ToastUtils.show(R.string.toast_server_busy) }
                .subscribe {
                    if (it.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        // Uses the id captured for this call, so overlapping cancels each remove
                        // their own row.
                        updateList(orerId)
                    } else {
                        ErrPath.handle(mContext, it, null)
                    }
                }
    }

    private fun updateList(orerId: String) {
        // Stops after the first match, so the list is never iterated after remove.
        for (any in mTradePageBean.mData) {
            if (any is CoinPlanPendingBean) {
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
        // Truncates to 10 rows before filtering by type, so the result may hold fewer than 10 ids.
        val data = if (mTradePageBean.mData.size > 10) {
            mTradePageBean.mData.subList(0, 10)
        } else {
            mTradePageBean.mData
        }
        for (any in data) {
            if (any is CoinPlanPendingBean) {
                result.add(any.id)
            }
        }
        return result
    }


    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        val delegate: CoinPlanPendDelegate = UCPlanPendDelegate(mContext)
        // Taps on rows of any other type are ignored.
        delegate.setOnClickListener { view, any ->
            if (any is CoinPlanPendingBean) {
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
     * The page size key here is "size", not "page_size" as in the limit model.
     */
    override fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        val parms = HashMap<String, Any>()
        parms.put("page", pageNo)
        parms.put("order_side", paramBean.orderSide)
        parms.put("size", 20)
        parms.put("pair", paramBean.getmPair())
        NetworkUtils.getRequestService("33060").baseUPlanContractList(parms)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { dimissmProgressDialog() }
                .subscribe({
                    if (it.isSucc) {
                        // Every successful reply replaces the list, so pageNo never leads to more
                        // rows than one reply holds.
                        mTradePageBean.mData.clear()
                        mTradePageBean.mData.addAll(it.result)
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                        mCallback.callback(mTradePageBean)
                    } else {
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        mCallback.callback(mTradePageBean)
                    }
                }, {
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    mCallback.callback(mTradePageBean)
                })

    }


}
