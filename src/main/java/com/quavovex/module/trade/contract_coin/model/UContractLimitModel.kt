package com.quavovex.module.trade.contract_coin.model

import android.content.Context
import android.text.TextUtils
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract.widget.dialog.CoinConfirmationDialog
import com.quavovex.module.trade.contract.widget.dialog.UConfirmationDialog
import com.quavovex.module.trade.contract_coin.ContractRootPresenter
import com.quavovex.module.trade.contract_coin.widget.ContractBaseStrategy
import com.quavovex.www.quavovex_library.manager.ContractInfoManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import org.apache.commons.lang.math.NumberUtils

open class UContractLimitModel(
    context: Context,
    name: String,
    type: Int,
    view: ContractBaseStrategy
) : ContractLimitModel(context, name, type, view) {
    /**
     * Confirming resubmits the stored parameters, so mParam must be set before the dialog is
     * shown.
     */
    override val mConfirmationDialog: CoinConfirmationDialog by lazy { UConfirmationDialog(mContext).apply { onConfirm = { query(mParam!!) } } }
    override fun checkCommit(
        presenter: ContractRootPresenter,
        baseStrategyView: ContractBaseStrategy
    ): Boolean {

        // Orders are refused when positions are not merged and the model is not open.
        if (!presenter.mContractModel.isMergePosition && !presenter.mContractModel.isOpen) {
            ToastUtils.showShort(com.quavovex.module.trade.R.string.err_c_go_list_close)
            return false
        }

        val pendPrise = presenter.getPendPrise()
        // A competitor-price order with no resolved price asks the user to pick a price again
        // rather than reporting a generic empty price.
        if (baseStrategyView.mIsCompetitors && TextUtils.isEmpty(pendPrise)) {

            ToastUtils.showShort(com.quavovex.module.trade.R.string.btr_c_re_select_price)
            return false
        }

        if (TextUtils.isEmpty(pendPrise)) {
            showToast(com.quavovex.module.trade.R.string.c_num_price_err_null)
            return false
        }

        // Prices that parse to zero are rejected separately from empty ones so each case gets its
        // own message.
        if (pendPrise.toFloat() == 0f) {
            showToast(com.quavovex.module.trade.R.string.toast_price_null)
            return false
        }

        // In USDT units the order value must reach contract face value times price
        if(UContractUnit.isUSDTUnit()){
            val contractInfo = ContractInfoManager.instance.getContractInfo(presenter.getFlagPair())
            // Falls back to a face value of 0.001 when no contract info is cached for the pair.
            val value = BigDecimalUtils.getBigDecimalSafe(contractInfo?.value ?: "0.001")
            val dealNum = BigDecimalUtils.getBigDecimalSafe(presenter.mContractModel.dealNum)
            // Minimum is face value times price, rounded up to a whole USDT. Example: face value
            // 0.001 at price 30000.5 gives 30.0005, so the minimum becomes 31.
            val mMinDealNum = value.multiply(BigDecimalUtils.getBigDecimalSafe(pendPrise)).setScale(0, BigDecimal.ROUND_UP)
            if (dealNum.compareTo(mMinDealNum) == -1) {
                ToastUtils.showShort(mContext.getString(R.string.btr_cta_min_amount) + " " + mMinDealNum.stripTrailingZeros().toPlainString() + "USDT")
                return false
            }
        }

        val req = getRequestValue(presenter, baseStrategyView)
            if (req.isEmpty() || !NumberUtils.isNumber(req)) {
                showToast(R.string.c_num_price_err_null)
                return false
            } else if (req.toDouble() == 0.0) {
                showToast(R.string.toast_amount_null)
                return false
            }

            // A positive result is shown to the user as the required multiple, and the order is
            // blocked.
            val calAmountAdvail = ContractUtils.calAmountAdvail(presenter.getFlagPair(), req)
            if (calAmountAdvail > 0) {
                ToastUtils.showShort(
                    mContext.getString(
                        R.string.toast_num_multiple,
                        calAmountAdvail.toString()
                    )
                )
                return false
            }

            if (!presenter.isBalanceEnough()) {
                showToast(com.quavovex.module.trade.R.string.not_avaible)
                return false
            }






        // The shared checks run last, only after every limit-specific check has passed.
        if (!checkCommitComm(presenter, baseStrategyView)) {
            return false
        }
        return true
    }

    override fun getRequestValue(
        num: String,
        presenter: ContractRootPresenter,
        baseStrategyView: ContractBaseStrategy
    ): String {
        // Percent input is turned into an amount from the maximum available, except in USDT units,
        // where the unit helper converts it using price and digit value. This throws if there is
        // no current trade model or operation view.
        if (presenter.mCurrentTradeModel?.operationView?.isPercent()!! && !UContractUnit.mIsUsdtUnit) {
            return ContractUtils.calMaxAmountAdvail(
                presenter.mContractModel.flagPair,
                num
            )
        } else {
            return UContractUnit.getReqeustValue(
                num,
                presenter.getPendPrise(),
                presenter.mContractModel.digitValue,
                presenter.mContractModel.flagPair
            )
        }
    }

    override fun queryBBO(param: HashMap<String, Any>) {
        // The no-retry service keeps a failed order from being sent twice.
        NetworkUtils.getNoRetryService("33060")
            .baseUContractQuick(param)
            .subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Runs on success and error alike, so the progress dialog is dismissed and
                // requestTrade is cleared for the next submit.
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
                } else if(!hanelErr(it.state.toString())){
                    // Values returned by the error handler are merged into the stored parameters,
                    // and the order is resent through query.
                    ErrPath.handle(mContext, it){
                        for (entry in it.entries) {
                            mParam!![entry.key] = entry.value
                        }
                        query(
                            mParam!!
                        )
                    }
                }
            }
    }

    override fun queryLimit(param: HashMap<String, Any>) {
        val outParams = RequestParms.build_V3(param)
        NetworkUtils.getNoRetryService("33186")
            .UContractOrder(outParams)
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
                    if (it.isSomeDeal){
                        // A partly filled order shows a fill message with the coin of the pair
                        // taken from the request parameters. A full success shows the generic
                        // message.
                        ToastUtils.showShort(it.getDealToast(ContractTokenPairUtils.getUContractCoin(param["pair"] as? String)))
                    }else{
                        ToastUtils.showShort(R.string.toast_trans_success)
                    }
                    operationView.orderOnSuc()
                } else if(!hanelErr(it.state.toString())){
                    ErrPath.handle(mContext, it){
                        for (entry in it.entries) {
                            mParam!![entry.key] = entry.value
                        }
                        query(
                            mParam!!
                        )
                    }
                }
            }
    }
}
