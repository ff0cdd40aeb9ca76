package com.quavovex.module.trade.contract_coin.model

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import androidx.annotation.StringRes

import com.quavovex.lib.keyboard.KeyboardShowListener
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_coin.widget.CoinContractPlanWidget
import com.quavovex.module.trade.contract_coin.widget.ContractBaseStrategy
import com.quavovex.module.trade.contract_coin.widget.ContractPlanWidgetView
import com.quavovex.www.quavovex_library.manager.BcContractUnit
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Plan (trigger) order model for coin-margined contracts, with a default type of 2.
 */
open class ContractPlanModel : CCoinTradeOperationModel {
    open val tradeView: ContractPlanWidgetView by lazy {
        CoinContractPlanWidget(
            mContext
        )
    }

    @JvmOverloads
    constructor(context: Context, name: String, type: Int = 2) :
            super(context, name, type)

    override val operationView: ContractBaseStrategy get() {
        return tradeView
    }

    override fun checkCommit(presenter: ContractRootPresenter, baseStrategyView: ContractBaseStrategy): Boolean {
        val triggerPrice = baseStrategyView.triggerPrice
        // A lone "." counts as no trigger price, because it cannot be parsed by the checks that
        // follow.
        if (!TextUtils.isEmpty(triggerPrice) && "." != triggerPrice) {
            // For a market order there is no pending price, so the fixed value "100" stands in and
            // the zero and empty checks below pass.
            val pendPrise = if (baseStrategyView.isLimitStyle()) presenter.getPendPrise() else "100"
            // In competitor price mode an empty pending price means no price has been picked yet,
            // so the user is asked to pick one again instead of getting the generic empty-price
            // toast.
            if (baseStrategyView.mIsCompetitors && TextUtils.isEmpty(pendPrise)) {
                ToastUtils.showShort(R.string.btr_c_re_select_price)
                return false
            }
            if (TextUtils.isEmpty(pendPrise)) {
                showToast(R.string.c_num_price_err_null)
                return false
            }
            // The pending price must be a parseable number by this point; text such as "." would
            // throw from toFloat rather than return false.
            if (pendPrise.toFloat() == 0f) {
                showToast(R.string.toast_price_null)
                return false
            }
            val amount = getRequestValue(presenter, baseStrategyView)
            if (TextUtils.isEmpty(amount)) {
                showToast(R.string.c_num_price_err_null)
                return false
            }
            // The converted amount must be at least 1 unit; for example 0.5 is rejected.
            if (amount.toDouble() < 1) {
                showToast(R.string.err_c_coin_min_num)
                return false
            }
            return true
        } else {
            showToast(R.string.strategy_rule_null_trigger_price)
        }
        return false
    }

    override fun getParam(presenter: ContractRootPresenter, baseStrategyView: ContractBaseStrategy): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["pair"] = presenter.mContractModel.getFlagPair()
        params["order_side"] = presenter.mContractModel.getOrderSide()
        params["price_trigger"] = baseStrategyView.triggerPrice
        params["amount"] = getRequestValue(presenter, baseStrategyView)
        // Limit orders send the pending price with order_type 0; market orders send price "0" with
        // order_type 2.
        if (baseStrategyView.isLimitStyle()) {
            params["price"] = presenter.getPendPrise()
            params["order_type"] = 0
        } else {
            //市价
            params["price"] = "0"
            params["order_type"] = 2
        }
        return params
    }

    /**
     * A limit order converts the amount at the pending price, and a market order converts it at
     * the trigger price, since it has no price of its own.
     */
    override fun getRequestValue(num: String, presenter: ContractRootPresenter, baseStrategyView: ContractBaseStrategy): String {
        return if (baseStrategyView.isLimitStyle()) {
            BcContractUnit.getReqeustValue(num, presenter.getPendPrise())
        } else {
            BcContractUnit.getReqeustValue(num, baseStrategyView.triggerPrice)
        }
    }

    override val helpImgRes: Int get() {
        return 0
    }

    override val helpTextRes1: Int get() {
        return 0
    }

    override val helpTextRes2: Int get() {
        return 0
    }

    override val isNotShowHelpSeeMore: Boolean get() {
        return false
    }

    override fun isShowHelpExampleTitle(): Boolean {
        return false
    }

    @SuppressLint("CheckResult")
    override fun query(param: HashMap<String, Any>) {
        // This guard drops repeat taps while a request is in flight; doFinally clears the flag on
        // success, on error and on dispose.
        if (isRequestTrade) {
            return
        }
        isRequestTrade = true
        mProgressDialog?.show()
        NetworkUtils.getRequestService("33060")
                .baseCoinPlanContract(param)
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
                        // If hanelErr does not handle the state, ErrPath may return extra fields;
                        // these are merged into mParam and the order is sent again.
                        if (!hanelErr(it.state.toString())) {
                            ErrPath.handle(mContext, it) { map ->
                                for (entry in map.entries) {
                                    // mParam is assumed to be set by the time a request fails, so
                                    // the !! throws if it is not.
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
