package com.quavovex.module.fund.rwdetail

import android.text.TextUtils
import com.quavovex.module.fund.R
import com.quavovex.www.quavovex_library.model.BaseModelBeanV1
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.mvp.presenter.BasePresenter
import com.quavovex.www.quavovex_library.network.NetCallbackSimple
import com.quavovex.www.quavovex_library.network.net.cancelWithDraw
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.network.rx.RxHttpV3
import com.quavovex.www.quavovex_library.utils.DateUtils
import com.frank.www.base_library.net.BaseRequestModel
import com.frank.www.base_library.net.bean.ResponseError
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.CopyUtils
import com.frank.www.base_library.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * Loads a deposit or withdrawal detail and turns it into a header plus label/value rows for the
 * view. It also handles copying the txid and cancelling a withdrawal.
 */
class RWDetailsPresenterNew : BasePresenter, RWDetailsConstract.Presenter {
    var view: RWDetailsConstract.View
    private var totalCount = "0"

    constructor(view: RWDetailsConstract.View) {
        this.view = view
    }

    private fun getRecharge(id: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["detailId"] = id
        // The response is parsed, dropped by ErrorUtils.filterError when it reports an error, and
        // unwrapped to result.info. doFinally closes the request status whether the call succeeds,
        // is filtered out or fails.
        RxHttpV3.transferPostV3("transfer/transferInDetail", map)
            .map { s ->
                val model = GsonUtils.getGson().fromJson<BaseModelBeanV3<ReChargeDetailsInf>>(
                    s,
                    object : TypeToken<BaseModelBeanV3<ReChargeDetailsInf>>() {}.type
                )
                model
            }
            .filter(ErrorUtils::filterError)
            .map { it.result.info }
            .doFinally { view.closeRequestStatus() }
            .subscribe {
                // Kept so copyTxid can copy the hash of the last loaded detail; until a response
                // arrives it copies an empty string.
                txid = it.tx_id
                view.setInfo(getRechargeData(it), it.cancel)
            }
    }

    private var txid = ""

    /**
     * Row order is header, time, optional network, receiving account, optional MEMO, Txid, then
     * processing time.
     */
    private fun getRechargeData(details: ReChargeDetails): List<Any> {
        val list: MutableList<Any> = java.util.ArrayList()
        // an empty confirmation count is shown as "0"
        val header = RWDetailsHeader(
            0,
            details.coin_symbol,
            details.status,
            if (details.confirmCount.isEmpty()) "0" else details.confirmCount,
            totalCount, details.amount, details.amount_real
        )
        list.add(header)
        list.add(RWDetailsItem(getString(R.string.time_text), formatTime(details.createdAt)))
        // Unlike withdrawals, a deposit with no chain type gets no network row at all.
        if (details.chain_type.isNotEmpty()) list.add(
            RWDetailsItem(
                getString(R.string.network),
                details.chain_type
            )
        )
        list.add(RWDetailsItem(getString(R.string.lab_receiving_account), details.to))
        if (details.memo.isNotEmpty()) {
            list.add(RWDetailsItem("MEMO", details.memo))
        }
        list.add(RWDetailsItem("Txid", details.tx_id))
        list.add(RWDetailsItem(getString(R.string.dispose_time), formatTime(details.updatedAt)))
        return list
    }

    private fun getString(id: Int): String {
        return context.getString(id)
    }

    private fun getWithdraw(id: String) {
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["detailId"] = id
        RxHttpV3.transferPostV3("transfer/transferOutDetail", map)
            .map { s ->
                val model = GsonUtils.getGson().fromJson<BaseModelBeanV3<WithdrawDetailsInf>>(
                    s,
                    object : TypeToken<BaseModelBeanV3<WithdrawDetailsInf>>() {}.type
                )
                model
            }
            .filter(ErrorUtils::filterError)
            .map { it.result.info }
            .doFinally { view.closeRequestStatus() }
            .subscribe {
                // Overwrites any txid from an earlier load, so copyTxid always follows the most
                // recent detail shown.
                txid = it.tx_id
                view.setInfo(getWithdrawData(it), it.cancel)
            }
    }

    private fun getWithdrawData(details: WithdrawDetails): List<Any> {
        val list: MutableList<Any> = java.util.ArrayList()
        // Header kind 1 marks a withdrawal; it also carries the fee, which may be null, and an
        // empty confirmation count is shown as "0".
        val header = RWDetailsHeader(
            1,
            details.coin_symbol, details.status, if (details.confirmCount.isEmpty()) "0" else details.confirmCount, totalCount, details.amount, details.amount_real, details.fee
        )
        list.add(header)
        list.add(RWDetailsItem(getString(R.string.time_text), formatTime(details.createdAt)))
        // falls back to the coin symbol when no chain type is given
        if (!TextUtils.isEmpty(details.chain_type)) {
            list.add(RWDetailsItem(getString(R.string.network), details.chain_type))
        } else {
            list.add(RWDetailsItem(getString(R.string.network), details.coin_symbol))
        }
        list.add(RWDetailsItem(getString(R.string.lab_receive_address), details.to_address))
        if (details.memo.isNotEmpty()) {
            list.add(RWDetailsItem("MEMO", details.memo))
        }
        list.add(RWDetailsItem("Txid", details.tx_id))
        list.add(RWDetailsItem(getString(R.string.dispose_time), formatTime(details.updatedAt)))
        // The reason row is added only for status 3 with a non-empty comment; other statuses never
        // show it, even when a comment is present.
        if (details.status == 3) {
            if (details.comment.isNotEmpty()) {
                list.add(RWDetailsItem(getString(R.string.reason), details.comment))
            }
        }
        return list
    }

    /**
     * Built on first use, so the cancel request exists only once a cancel is actually made and is
     * reused after that.
     */
    val cancelOrder: BaseRequestModel<*, *> by lazy {
        cancelWithDraw.build(context)
    }

    override fun cancel(id: String) {
        val map: MutableMap<String?, Any?> = LinkedHashMap<String?, Any?>()
        map["id"] = id
        cancelOrder.request(map, object : NetCallbackSimple<String> {
            override fun bindLifecycle(): LifecycleTransformer<*> {
                return view.bindLifecycle<Any>()
            }

            // Returning false leaves the failure to the callback's default handling; only the
            // request status is closed here.
            override fun onFail(err: ResponseError?): Boolean {
                view.closeRequestStatus()
                return false
            }

            // On success the view is told the cancel went through and a pending-cancel hint is
            // shown, since the cancel is still pending.
            override fun onSuc(r: BaseModelBeanV1.ResultBeanX<String>) {
                view.closeRequestStatus()
                view.canceSus()
                ToastUtils.showShort(R.string.pending_cancel_hint)
            }
        })
    }

    override fun copyTxid() {
        CopyUtils.copy(context, txid)
    }

    override fun getInfo(coin: String, id: String, type: Int, totalCount: String) {
        this.totalCount = totalCount
        // type 0 loads a deposit detail; any other value loads a withdrawal. totalCount is stored
        // first because the header built after the response reads it.
        if (type == 0) getRecharge(id) else getWithdraw(id)
    }

    private fun formatTime(time: String): String {
        return DateUtils.formatDateAndTime(time)
    }

    data class ReChargeDetailsInf(
        var info: ReChargeDetails
    )

    data class ReChargeDetails(
        var type: Int,
        var cancel: Int,
        var coin_symbol: String,
        var tx_id: String,
        var status: Int,
        var amount: String,
        var amount_real: String,
        var createdAt: String,
        var updatedAt: String,
        var confirmCount: String,
        var totalCount: String,
        var chain_type: String,
        var memo: String,
        var to: String
    )

    data class WithdrawDetailsInf(
        var info: WithdrawDetails
    )

    data class WithdrawDetails(
        var type: Int,
        var cancel: Int,
        var coin_symbol: String,
        var tx_id: String,
        var status: Int,
        var amount: String,
        var createdAt: String,
        var updatedAt: String,
        var memo: String,
        var to_address: String,
        var amount_real: String,
        var confirmCount: String,
        var totalCount: String,
        var chain_type: String,
        var fee: String?,
        var comment: String
    )
}
