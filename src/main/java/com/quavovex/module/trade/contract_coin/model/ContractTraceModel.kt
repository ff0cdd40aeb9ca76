package com.quavovex.module.trade.contract_coin.model

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import androidx.annotation.StringRes

import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.CoinConfirmationDialog
import com.quavovex.module.trade.contract.widget.dialog.CoinTraceConfirmationDialog
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_coin.widget.ContractBaseStrategy
import com.quavovex.module.trade.contract_coin.widget.ContractTraceWidgetView
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal

/**
 * Trace (trailing) order model for coin-margined contracts, with a default type of 6.
 */
open class ContractTraceModel : CCoinTradeOperationModel {

    open val tradeView: ContractTraceWidgetView by lazy {
        ContractTraceWidgetView(mContext)
    }

    @JvmOverloads
    constructor(context: Context, name: String, type: Int = 6) :
            super(context, name, type) {
    }

    /**
     * Confirming in the dialog resends the saved mParam, so mParam must be set before the dialog
     * is shown.
     */
    override val mConfirmationDialog: CoinConfirmationDialog by lazy {
        CoinTraceConfirmationDialog(mContext).apply {
            onConfirm = {
                this@ContractTraceModel.query(mParam!!)
            }
        }
    }

    override val operationView: ContractBaseStrategy get() {
        return tradeView
    }

    override fun checkCommit(presenter: ContractRootPresenter, baseStrategyView: ContractBaseStrategy): Boolean {
        // Only the trace widget has a callback rate, so any other view fails validation and shows
        // no toast.
        if (baseStrategyView is ContractTraceWidgetView) {
            val triggerPrice = baseStrategyView.triggerPrice
            if (!TextUtils.isEmpty(triggerPrice) && "." != triggerPrice) {
                // Parsing the trigger price as a float throws on non-numeric text other than the
                // lone "." handled above.
                if (triggerPrice.toFloat() == 0f) {
                    showToast(R.string.toast_price_null)
                    return false
                }
                // The callback rate must lie between 0.001 and 0.05 inclusive; for example 0.0005
                // and 0.06 are rejected, while 0.001 and 0.05 pass.
                if (BigDecimalUtils.getBigDecimalSafe(baseStrategyView.getTriggerValue()).compareTo(BigDecimal("0.001")) == -1 || BigDecimalUtils.getBigDecimalSafe(baseStrategyView.getTriggerValue()).compareTo(BigDecimal("0.05")) == 1) {
                    showToast(R.string.toast_callback_rate_value_range)
                    return false
                }
                val amount = getRequestValue(presenter, baseStrategyView)
                if (TextUtils.isEmpty(amount)) {
                    showToast(R.string.c_num_price_err_null)
                    return false
                }
                // The converted amount must be at least 1 unit; for example 0.99 is rejected.
                if (amount.toDouble() < 1) {
                    showToast(R.string.err_c_coin_min_num)
                    return false
                }
                return true
            } else {
                showToast(R.string.strategy_rule_null_trigger_price)
                return false
            }
        }
        return false
    }

    override fun getParam(presenter: ContractRootPresenter, baseStrategyView: ContractBaseStrategy): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        // A view of any other type gets an empty map, and no trigger fields are sent.
        if (baseStrategyView !is ContractTraceWidgetView) {
            return params
        }
        params["pair"] = presenter.mContractModel.getFlagPair()
        params["order_side"] = presenter.mContractModel.getOrderSide()
        params["trigger_price"] = baseStrategyView.triggerPrice
        params["trigger_value"] = baseStrategyView.getTriggerValue()
        params["amount"] = getRequestValue(presenter, baseStrategyView)
        return params
    }

    /**
     * A trace order has no limit price, so the amount is always converted at the trigger price.
     */
    override fun getRequestValue(num: String, presenter: ContractRootPresenter, baseStrategyView: ContractBaseStrategy): String {
        return BcContractUnit.getReqeustValue(num, baseStrategyView.triggerPrice)
    }

    override val helpTextRes1: Int get() {
        return 0
    }

    override val helpTextRes2: Int get() {
        return 0
    }

    override val helpImgRes: Int get() {
        return 0
    }

    override fun isShowHelpExampleTitle(): Boolean {
        return false
    }

    override val isNotShowHelpSeeMore: Boolean get() {
        return false
    }

    @SuppressLint("CheckResult")
    override fun query(param: HashMap<String, Any>) {
        // This blocks duplicate submissions while a request is pending; doFinally resets the flag
        // whichever way the stream ends.
        if (isRequestTrade) {
            return
        }
        isRequestTrade = true
        mProgressDialog?.show()
        NetworkUtils.getRequestService("33060")
                .baseCoinTraceContract(param)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    mProgressDialog?.dismiss()
                    isRequestTrade = false
                }
                .doOnError {
                    ToastUtils.show(R.string.toast_server_busy)
                }
                .subscribe {
                    mOnSucCallback?.callback(it)
                    if (it.isSucc) {
                        ToastUtils.showShort(R.string.toast_trans_success)
                        operationView.orderOnSuc()
                    } else {
                        // Unhandled error states go to ErrPath; the fields it returns overwrite
                        // matching keys in mParam before the order is sent again.
                        if (!hanelErr(it.state.toString())) {
                            ErrPath.handle(mContext, it) { map ->
                                for (entry in map.entries) {
                                    // mParam must not be null here, or the !! throws.
                                    mParam!![entry.key] = entry.value
                                }
                                query(mParam!!)
                            }

                        }
                    }
                }
    }

    fun setsKeyboardShowListener(keyl: KeyboardShowListener) {
        tradeView.setsKeyboardShowListener(keyl)
    }

    fun showToast(@StringRes msg: Int) {
        ToastUtils.showShort(msg)
    }
}
