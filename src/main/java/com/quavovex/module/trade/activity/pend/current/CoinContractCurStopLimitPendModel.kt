package com.quavovex.module.trade.activity.pend.current

import android.content.Context
import com.quavovex.module.trade.R
import com.quavovex.module.trade.activity.pend.BasePendModel
import com.quavovex.module.trade.bean.PendRequestParamBean
import com.quavovex.module.trade.contract.widget.CoinStopLimitPendDelegate
import com.quavovex.www.quavovex_library.dialog.ProgressDialog
import com.quavovex.www.quavovex_library.model.CoinPlanPendingBean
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
 * 当前计划委托
 */
class CoinContractCurStopLimitPendModel(context: Context) : TokenPendModel(context, context.getString(R.string.btr_add_limit), TradeEnumType.AccountType.CONTRACT, 40) {

    /**
     * Shared across calls; each cancel overwrites "id", so a second cancel started before the
     * first returns changes the id sent by the map reused for both.
     */
    val parmsCancelTrade = HashMap<String, Any>()


    /**
     * Built on first use so no dialog is created until a cancel or query needs one.
     */
    internal val mProgressDialog: ProgressDialog by lazy { ProgressDialog(mContext) }

    private fun cancelTrade(orderId: String) {
        showProgressDialog()
        parmsCancelTrade["id"] = orderId
        // The dialog is dismissed in doFinally, so it closes on success, failure and error alike.
        NetworkUtils.getRequestService("33060").baseCoinPlanContractCancelOrder(parmsCancelTrade).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread()).doFinally { dimissmProgressDialog() }
                .doOnError { ToastUtils.show(R.string.toast_server_busy) }
                .subscribe {
                    // Only a successful reply removes the row locally; any other reply goes to
                    // ErrPath and the list stays as it was.
                    if (it.isSucc) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.cancel_pend_suc))
                        updateList(orderId)
                    } else ErrPath.handle(mContext, it, null)
                }
    }

    private fun updateList(orerId: String) {
        // Returning right after remove stops iteration at once, so the list is never walked again
        // after it changes. Only the first matching id is removed.
        mTradePageBean.mData.forEachIndexed { _, any ->
            if (any is CoinPlanPendingBean) {
                if (orerId == any.id) {
                    mTradePageBean.mData.remove(any)
                    mCallback.callback(mTradePageBean)
                    return
                }
            }
        }
    }

    fun dimissmProgressDialog() = mProgressDialog.dismiss()

    fun showProgressDialog() = mProgressDialog.show()

    /**
     * At most the first 10 rows are read; rows that are not CoinPlanPendingBean add no id, so the
     * result may hold fewer than 10.
     */
    override fun getOrders(): ArrayList<String> {
        val list = ArrayList<String>()
        if (CollectionUtils.isEmpty(mTradePageBean.mData)) return list
        val mDatas = if (mTradePageBean.mData.size > 10) mTradePageBean.mData.subList(0, 10) else mTradePageBean.mData
        mDatas.forEach {
            if (it is CoinPlanPendingBean) list.add(it.id)
        }
        return list
    }

    /**
     * Tapping the delegate's button cancels that row's plan order by its id alone.
     */
    override fun init(adapter: MultiItemTypeAdapter<Any>) {
        CoinStopLimitPendDelegate(mContext).apply {
            setOnClickListener { _, obj ->
                if (obj is CoinPlanPendingBean) {
                    cancelTrade(obj.id)
                }
            }
            adapter.addItemViewDelegate(this)
        }
    }

    override fun initRequestModel(): BaseRequestModel<*, *> =
            getOrderpendinglist.build(mContext, object : TypeToken<CommPageBean<PendBean.ResultBeanX.ResultBean.ItemsBean>>() {}.type)

    /**
     * Each call replaces the whole list with this page, so rows from earlier pages are dropped
     * rather than appended.
     */
    override fun query(pageNo: Int, paramBean: PendRequestParamBean) {
        val params = HashMap<String, Any>()
        params["page"] = pageNo
        params["order_side"] = paramBean.orderSide
        params["size"] = 20
        params["pair"] = paramBean.getmPair()
        // profit_type 1 is sent on every request; the filter side comes only through order_side.
        params["profit_type"] = 1

        NetworkUtils.getRequestService("33060").baseCoinPlanContractList(params).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread()).doFinally { dimissmProgressDialog() }
                .subscribe({
                    if (!it.isSucc) {
                        mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                        mCallback.callback(mTradePageBean)
                        return@subscribe
                    }
                    mTradePageBean.mData.clear()
                    mTradePageBean.mData.addAll(it.result)
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_suc
                    mCallback.callback(mTradePageBean)
                }, {
                    mTradePageBean.status = BaseChildFragmengModel.PageBean.status_fail
                    mCallback.callback(mTradePageBean)
                })
    }

    var list: MutableList<BasePendModel.FilterBean> = mutableListOf()

    /**
     * Built once on first call and kept; the values 0, 3 and 4 are what query sends as order_side.
     */
    override fun getmFilterList(): List<BasePendModel.FilterBean>? {
        if (CollectionUtils.isEmpty(list)) {
            list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.bill_type_all), 0))
            list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.tc_pingduo), 3))
            list.add(BasePendModel.FilterBean(BaseApplication.getContext().getString(R.string.tv_c_pingkong), 4))
        }
        return list
    }
}
