package com.quavovex.module.trade.widget.popup

import android.app.Activity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.www.quavovex_library.manager.UContractDigitManager
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal
import java.util.HashMap

class UCoinDepositAdjustPop(activity: Activity) : CoinDepositAdjustPop(activity) {



    /**
     * The price digit count is set first because it sets the scale of the minimum margin.
     */
    override fun setData(data: CustomRepoBean, balance: String?) {
        mDigit = UContractDigitManager.getInstance()
            .getPriceDigit(data.origin_pair)
        val tag = data.tag

        var min = ContractUtils.calMinMargin(
            tag.pair, tag.contractValue,
            tag.price,
            data.indextPrice, tag.leverage.toString(), data.isBuy
        )

        // Rounding up keeps the shown minimum margin from falling below the calculated one; for
        // example, 1.231 at 2 digits becomes 1.24.
        min = min.setScale(mDigit, BigDecimal.ROUND_UP)
        setData(data, balance, min)
        mAmountCIV.setUnitInvalidate(data.currency)
    }

    override fun calForcePrice(c: BigDecimal): String {
        val tag = mData.tag
        var price = ContractUtils.calForcePrice(
            tag.pair, tag.contractValue,
            c.toPlainString(), tag.price, mData.isBuy
        )
        return price.toPlainString()
    }

    override fun changeSpace() {
        if (!isAvailAmount(mAmountCIV.getText())) {
            return
        }
        UmengUtils.OnEvent("ymtj_contract_deposit")
        val param = HashMap<String, Any?>()
        param["pair"] = mData.origin_pair
        // A reduction is sent as the same amount with a leading minus sign instead of a separate
        // field.
        param["margin"] = if (isAdd()) mAmountCIV.getText() else "-" + mAmountCIV.getText()
        param["side"] = mData.order_side
        param["position_id"] = mData.id
        showProgressDialog()
        val body = RequestParms.build_V3(param)
        val request = NetworkUtils.getRequestService(
            "33186"
        ).uCoinChangeMargin(body)
        request.subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mProDialog?.dismiss() }
            .subscribe { bean ->
                if (bean.isSucc) {
                    // A reply that comes after the activity has finished is dropped, so no
                    // callback or toast runs.
                    if (mActivity == null || mActivity.isFinishing) return@subscribe
                    onSucces?.invoke()
                    dismmis()
                    ToastUtils.showShort(
                        BaseApplication.getContext(), BaseApplication.getContext().getString(
                            R.string.adjust_suc
                        )
                    )
                } else {
                    // No retry callback is given here, so a failed change is only reported.
                    ErrPath.handle(mActivity, bean, null)
                }
            }
    }
}
