package com.quavovex.module.fund.rwdetail

import com.quavovex.module.fund.R
import com.quavovex.module.fund.bean.RowRecordAdapterBean
import com.quavovex.www.quavovex_library.model.BaseModelBean
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.cancelWithDraw
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CopyUtils
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Loads one deposit or withdrawal record and builds the rows the view shows.
 */
class RWDetailsPresenter(var view: RWDetailsConstract.View) : BasePresenter(),
    RWDetailsConstract.Presenter {
    /**
     * Set by getInfo before each request, so the header row uses the total passed by the caller.
     */
    private var totalCount = "0"
    /**
     * Built on first use because context is only ready after the presenter is attached.
     */
    val cancelOrder by lazy {
        cancelWithDraw.build(context)
    }

    /**
     * Holds the txid of the last loaded record so copyTxid copies it; stays empty until a load
     * succeeds.
     */
    private var txid = ""

    private fun formatTime(time: String): String {
        return DateUtils.formatDateAndTime(time)
    }

    /**
     * Asks for a single record: page 1, size 1, filtered by coin and id.
     */
    private fun getRecharge(coin: String, id: String) {
        val params = mutableMapOf<String, Any>()
        params["search"] = coin
        params["id"] = id
        params["filter_type"] = 0
        params["page"] = 1
        params["size"] = 1
        RechargeDetailsModel().getData(params, object : PModeCallBack<RowRecordAdapterBean>(true) {
            override fun dataSuc(bean: RowRecordAdapterBean?) {
                // Assumes a successful response always carries a record; a null bean throws here.
                txid = bean!!.tx_id
                view.setInfo(getRechargeData(bean), bean.cancel)
                view.closeRequestStatus()
            }

            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> = view.bindLifecycle()

            override fun dataFailed(error: BaseModelBean.Error?) {
                view.closeRequestStatus()
            }
        })
    }

    /**
     * Row order is header, time, optional network, address, optional MEMO, Txid, processing time.
     */
    private fun getRechargeData(bean: RowRecordAdapterBean): MutableList<Any> {
        val data = mutableListOf<Any>()
        data.add(
                RWDetailsHeader(
                        0,
                        bean.coin,
                        bean.status,
                        if (bean.confirmCount.isNullOrEmpty()) "0" else bean.confirmCount,
                        totalCount,
                        bean.amount,
                        bean.amountReal
                )
        )
        data.add(RWDetailsItem(getString(R.string.time_text), formatTime(bean.createdAt)))
        // Network and MEMO rows are left out when the value is null or empty.
        if (!bean.chain_type.isNullOrEmpty()) {
            data.add(RWDetailsItem(getString(R.string.network), bean.chain_type))
        }
        data.add(RWDetailsItem(getString(R.string.transfer_address), bean.address))
        if (!bean.memo.isNullOrEmpty()) {
            data.add(RWDetailsItem("MEMO", bean.memo))
        }
        data.add(RWDetailsItem("Txid", bean.tx_id))
        data.add(RWDetailsItem(getString(R.string.dispose_time), formatTime(bean.updatedAt)))
        return data
    }

    private fun getString(id: Int) = context.getString(id)

    /**
     * Same query as getRecharge, sent through the withdrawal model.
     */
    private fun getWithdraw(coin: String, id: String) {
        val params = mutableMapOf<String, Any>()
        params["search"] = coin
        params["id"] = id
        params["filter_type"] = 0
        params["page"] = 1
        params["size"] = 1
        WithdrawDetailsModel().getData(params, object : PModeCallBack<RowRecordAdapterBean>(true) {
            override fun dataSuc(bean: RowRecordAdapterBean?) {
                txid = bean!!.tx_id
                view.setInfo(getWithdrawData(bean), bean.cancel)
                view.closeRequestStatus()
            }

            override fun <T : Any?> bindLifecycle(): LifecycleTransformer<T> = view.bindLifecycle()

            override fun dataFailed(error: BaseModelBean.Error?) {
                view.closeRequestStatus()
            }
        })
    }

    private fun getWithdrawData(bean: RowRecordAdapterBean): MutableList<Any> {
        val data = mutableListOf<Any>()
        data.add(
                RWDetailsHeader(
                        1,
                        bean.coin,
                        bean.status,
                        if (bean.confirmCount.isNullOrEmpty()) "0" else bean.confirmCount,
                        totalCount,
                        bean.amount,
                        bean.amountReal
                )
        )
        data.add(RWDetailsItem(getString(R.string.time_text), formatTime(bean.createdAt)))
        if (!bean.chain_type.isNullOrEmpty()) {
            data.add(RWDetailsItem(getString(R.string.network), bean.chain_type))
        }
        data.add(RWDetailsItem(getString(R.string.transfer_address), bean.address))
        if (!bean.memo.isNullOrEmpty()) {
            data.add(RWDetailsItem("MEMO", bean.memo))
        }
        data.add(
                RWDetailsItem(
                        "Txid",
                        bean.tx_id
                )
        )
        data.add(RWDetailsItem(getString(R.string.dispose_time), formatTime(bean.updatedAt)))
        // The reason row appears only for failed withdrawals that carry a comment.
        if (bean.status == RWDetailsStatus.FAIL && !bean.comment.isNullOrEmpty()) {
            data.add(RWDetailsItem(getString(R.string.reason), bean.comment))
        }
        return data
    }

    /**
     * On success the view is told to refresh and a pending-cancel hint is shown.
     */
    override fun cancel(id: String) {
        val params = mutableMapOf<String, Any>()
        params["id"] = id
        cancelOrder.request(params, object : NetCallbackSimple<String> {
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<String>) {
                view.closeRequestStatus()
                view.canceSus()
                ToastUtils.showShort(R.string.pending_cancel_hint)
            }

            override fun onFail(err: ResponseError?): Boolean {
                view.closeRequestStatus()
                // Returning false keeps the default error handling for the failure.
                return false
            }

            override fun bindLifecycle(): LifecycleTransformer<*> = view.bindLifecycle<Any>()
        })
    }

    override fun copyTxid() {
        CopyUtils.copy(context, txid)
    }

    /**
     * A type of 0 loads a deposit; any other value loads a withdrawal.
     */
    override fun getInfo(coin: String, id: String, type: Int, totalCount: String) {
        this.totalCount = totalCount
        if (type == 0) {
            getRecharge(coin, id)
        } else {
            getWithdraw(coin, id)
        }
    }
}
