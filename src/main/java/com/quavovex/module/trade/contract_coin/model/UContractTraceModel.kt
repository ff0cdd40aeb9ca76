package com.quavovex.module.trade.contract_coin.model

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.widget.dialog.CoinConfirmationDialog
import com.quavovex.module.trade.contract.widget.dialog.UTraceConfirmationDialog
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_coin.widget.ContractBaseStrategy
import com.quavovex.module.trade.contract_coin.widget.ContractTraceWidgetView
import com.quavovex.module.trade.contract_coin.widget.ContractUTraceWidgetView
import com.quavovex.www.quavovex_library.manager.ContractInfoManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils.getBigDecimalSafe
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal

/**
 * 跟踪委托
 */
class UContractTraceModel(context: Context) : ContractTraceModel(context, context.getString(R.string.btr_pop_strategy_trailing)) {

    private val tradeViewLazy = lazy { ContractUTraceWidgetView(mContext) }
    /**
     * Confirming resends with the current mParam, which must be set before the dialog is shown or
     * the !! throws.
     */
    private val mConfirmationDialogLazy = lazy { UTraceConfirmationDialog(mContext).apply { onConfirm = { query(mParam!!) } } }

    override val mConfirmationDialog: CoinConfirmationDialog get() = mConfirmationDialogLazy.value

    override val tradeView: ContractTraceWidgetView get() = tradeViewLazy.value

    @SuppressLint("CheckResult")
    override fun query(param: HashMap<String, Any>) {
        // Ignores repeat submits while a request is in flight; doFinally clears the flag on
        // success and on error.
        if (isRequestTrade) {
            return
        }
        isRequestTrade = true
        mProgressDialog?.show()
        NetworkUtils.getRequestService("33060").baseUTraceContract(param)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())


                .doFinally {
                    mProgressDialog?.dismiss()
                    isRequestTrade = false
                }
                .doOnError { ToastUtils.show(R.string.toast_server_busy) }
                .subscribe { model ->
                    mOnSucCallback?.callback(model)
                    if (model.isSucc) {
                        ToastUtils.showShort(R.string.toast_trans_success)
                        operationView.orderOnSuc()
                    } else if (!hanelErr("${model.state}")) {
                        // Extra fields from ErrPath are written into mParam and the order is
                        // resent; doFinally has already cleared the guard.
                        ErrPath.handle(mContext, model) {
                            it.forEach {
                                mParam!![it.key] = it.value
                            }
                            query(mParam!!)
                        }
                    }
                }
    }

    override fun checkCommit(presenter: ContractRootPresenter, baseStrategyView: ContractBaseStrategy): Boolean {
        baseStrategyView.run {
            // Any other strategy view fails the check, since triggerValue exists only on the trace
            // view.
            if (this !is ContractTraceWidgetView) return false

            val price = this.triggerPrice
            if (TextUtils.isEmpty(price) || ".".equals(price)) {
                showToast(R.string.strategy_rule_null_trigger_price)
                return false
            } else if (price!!.toFloat() == 0f) {
                showToast(R.string.toast_price_null)
                return false
            }

            val percent = getBigDecimalSafe(getTriggerValue())

            // Callback rate must be from 0.001 to 0.05 inclusive; unparseable input goes through
            // getBigDecimalSafe before the compare.
            if (percent < BigDecimal("0.001") || percent > BigDecimal("0.05")) {
                showToast(R.string.toast_callback_rate_value_range)
                return false
            }

            if (UContractUnit.isUSDTUnit()) {
                ContractInfoManager.instance.getContractInfo(presenter.getFlagPair()).let { info ->
                    val minDealNum = getBigDecimalSafe(if (info == null) "0.001" else info.value.run { if (this == null) "0.001" else this })
                    val dealNum = getBigDecimalSafe(presenter.mContractModel.dealNum)
                    // Uses the trigger price, not the pending price: minimum quantity 0.001 at
                    // price 40000 gives 40 USDT.
                    val minDealAmount = minDealNum.multiply(getBigDecimalSafe(price)).setScale(0, BigDecimal.ROUND_UP)
                    if (dealNum < minDealAmount) {
                        val min = minDealAmount.stripTrailingZeros().toPlainString()
                        ToastUtils.showShort(mContext.getString(R.string.btr_cta_min_amount) + " $min" + "USDT")
                        return false
                    }
                }
            }
            val endprice = getRequestValue(presenter, this)
            if (TextUtils.isEmpty(endprice)) {
                showToast(R.string.c_num_price_err_null)
                return false
            } else if (endprice.toDouble() == 0.0) {
                showToast(R.string.toast_amount_null)
                return false
            }

        }
        return true
    }

    override fun getRequestValue(num: String, presenter: ContractRootPresenter, baseStrategyView: ContractBaseStrategy): String {
        return UContractUnit.getReqeustValue(num, presenter.getPendPrise(), presenter.mContractModel.digitValue, presenter.mContractModel.flagPair)
    }
}
