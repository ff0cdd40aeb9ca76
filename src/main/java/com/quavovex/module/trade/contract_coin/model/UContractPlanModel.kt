package com.quavovex.module.trade.contract_coin.model

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.dialog.CoinConfirmationDialog
import com.quavovex.module.trade.contract.widget.dialog.UConfirmationDialog
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_coin.widget.ContractBaseStrategy
import com.quavovex.module.trade.contract_coin.widget.ContractPlanWidgetView
import com.quavovex.www.quavovex_library.manager.ContractInfoManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils.getBigDecimalSafe
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

/**
 * 【计划委托】
 */
class UContractPlanModel(context: Context, name: String) : ContractPlanModel(context, name, 2) {
    private val tradeViewLazy = lazy { ContractPlanWidgetView(mContext) }
    /**
     * The dialog is built on first use; confirming resends the request with the current mParam,
     * which must be set by then or the !! throws.
     */
    private val mConfirmationDialogLazy = lazy { UConfirmationDialog(mContext).apply { onConfirm = { query(mParam!!) } } }

    override val mConfirmationDialog: CoinConfirmationDialog get() = mConfirmationDialogLazy.value

    override val tradeView: ContractPlanWidgetView get() = tradeViewLazy.value

    override fun query(param: HashMap<String, Any>) {
        // Drops a second submit while one request is in flight; the flag is cleared only in
        // doFinally, so every outcome unlocks it.
        if (isRequestTrade) {
            return
        }
        isRequestTrade = true
        mProgressDialog?.show()
        NetworkUtils.getRequestService("33060").baseUPlanContract(param)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())


                .doFinally {
                    mProgressDialog?.dismiss()
                    isRequestTrade = false
                }
                .doOnError { ToastUtils.show(R.string.toast_server_busy) }

                .subscribe { model ->
                    mOnSucCallback?.callback(model)
                    // The success callback fires before this check, so it also sees failed
                    // responses.
                    if (model.isSucc) {
                        ToastUtils.showShort(R.string.toast_trans_success)
                        operationView.orderOnSuc()
                    } else if (!hanelErr("${model.state}")) {
                        // ErrPath may ask for extra fields; they are merged into mParam and the
                        // order is sent again, which passes the in-flight guard because doFinally
                        // has run.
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
        var price = baseStrategyView.triggerPrice
        if (TextUtils.isEmpty(price) || "." == price) {
            showToast(R.string.strategy_rule_null_trigger_price)
            return false
        }

        // For a limit order the pending price replaces the trigger price in every later check,
        // including the USDT minimum.
        if (baseStrategyView.isLimitStyle()) {
            price = presenter.getPendPrise()
        }
        if (baseStrategyView.mIsCompetitors && TextUtils.isEmpty(price)) {
            ToastUtils.showShort(R.string.btr_c_re_select_price)
            return false
        }
        if (TextUtils.isEmpty(price)) {
            showToast(R.string.c_num_price_err_null)
            return false
        }
        // Throws NumberFormatException if price is not numeric; only empty and "." are screened
        // out above.
        if (price!!.toFloat() == 0f) {
            showToast(R.string.toast_price_null)
            return false
        }

        if (UContractUnit.isUSDTUnit()) {
            ContractInfoManager.instance.getContractInfo(presenter.getFlagPair()).let { info ->
                val minDealNum = getBigDecimalSafe(if (info == null) "0.001" else info.value.run { if (this == null) "0.001" else this })
                val dealNum = getBigDecimalSafe(presenter.mContractModel.dealNum)
                // Minimum order value in USDT, rounded up to a whole number: 0.001 × 25300.5 =
                // 25.3005, so 26 is required.
                val minDealAmount = minDealNum.multiply(getBigDecimalSafe(price)).setScale(0, BigDecimal.ROUND_UP)
                if (dealNum < minDealAmount) {
                    val min = minDealAmount.stripTrailingZeros().toPlainString()
                    ToastUtils.showShort(mContext.getString(R.string.btr_cta_min_amount) + " $min" + "USDT")
                    return false
                }
            }
        }

        val num = getRequestValue(presenter, baseStrategyView)

        if (TextUtils.isEmpty(num) || !NumberUtils.isNumber(num)) {
            showToast(R.string.c_num_price_err_null)
            return false
        }
        if (num.toDouble() == 0.0) {
            showToast(R.string.toast_amount_null)
            return false
        }

        // 求最小的倍数
        val multiple = ContractUtils.calAmountAdvail(presenter.getFlagPair(), num)
        // A positive result is the step the amount must be a multiple of; zero means the amount
        // fits.
        if (multiple > 0) {
            ToastUtils.showShort(mContext.getString(R.string.toast_num_multiple, "$multiple"))
            return false
        }
        return true
    }

    override fun getRequestValue(num: String, presenter: ContractRootPresenter, baseStrategyView: ContractBaseStrategy): String {
        return UContractUnit.getReqeustValue(num, presenter.getPendPrise(), presenter.mContractModel.digitValue, presenter.mContractModel.getFlagPair())
    }
}
