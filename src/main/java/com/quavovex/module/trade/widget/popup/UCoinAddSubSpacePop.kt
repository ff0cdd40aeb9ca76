package com.quavovex.module.trade.widget.popup

import android.app.Activity

import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.module.trade.contract_coin.model.UPositionsManager
import com.quavovex.www.quavovex_library.manager.UContractDigitManager
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.product.ContractProduct
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.quavovex_library.utils.UmengUtils
import com.frank.www.base_library.application.BaseApplication
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import java.math.BigDecimal
import java.util.HashMap

class UCoinAddSubSpacePop(activity: Activity) : CoinAddSubSpacePop(activity) {

    override fun getUnit(data: CustomRepoBean): String {

        return UContractUnit.getUnit(data.symbol, data.currency)
    }

    override fun setData(current_price: String, data: CustomRepoBean) {
        super.setData(current_price, data)
        // Both digit counts come from the unit and pair, so they replace whatever the base setData
        // set just before.
        volDigit = UContractUnit.getUnitDigit(data.origin_pair)
        mEditNumPercentView.setDigit(volDigit)
        priceDigit = UContractDigitManager.getInstance().getPriceDigit(data.origin_pair)
        mPriceLM.setDigit(priceDigit)
        // The formatter must have its digit count before the ticker price is written, so the price
        // shows at the right precision.
        mPriceLM.text = getTickerPrice()
        mPriceLM.setUnit(data.currency)
    }


    override fun checkAmount(amount: String): Boolean {
        val tag = mData.tag
        val all = mEditNumPercentView.allNum.toPlainString()
        val close = tag.canClose
        if (!UContractUnit.checkNum2(
                amount, all, close,
                mData.origin_pair, 3)
        ) {
            return false
        }
        return true
    }


    override
    fun setProfit(sellPrice: String, isBull: Boolean) {
        setProfitU(sellPrice, isBull)
    }


    override fun getRequestNum(): String {
        // The "all" choice sends the position's closable amount as is, skipping any conversion of
        // the entered number.
        if (mEditNumPercentView.isAllNum()) {
            return mData.tag.canClose
        }
        if (UContractUnit.isUSDTUnit()) {
            val edit = mEditNumPercentView.allNum
            // A zero total would make the divide below throw, so a zero amount is returned first.
            if (edit.compareTo(BigDecimal.ZERO) == 0) {
                return "0"
            }
            val editValue: BigDecimal = BigDecimalUtils.getBigDecimalSafe(mEditNumPercentView.getNum())
            val all: BigDecimal = BigDecimalUtils.getBigDecimalSafe(mData.tag.canClose)
            // Entering the full displayed total sends the exact closable amount instead of a
            // rounded share of it.
            if (editValue.compareTo(edit) == 0) {
                return mData.tag.canClose
            } else {
                // Scale the entered value's share of the total onto the closable amount
                val digit = ContractProduct.getDigits(pair, 2)
                // Ratio is kept at 12 decimal places before scaling, so the share keeps its
                // precision. Example: 30 entered of 120 gives 0.25, times 8 closable gives 2, then
                // cut down to the pair's digits (default 2).
                var result = editValue.divide(edit, 12, BigDecimal.ROUND_DOWN).multiply(all)
                    .setScale(digit, BigDecimal.ROUND_DOWN)
                // Rounding down should keep the result within the closable amount, but it is
                // capped here anyway so the request never asks to close more than the position
                // allows.
                if (result.compareTo(all) == 1) {
                    return all.toPlainString()
                }
                // Runs only after the cap, so the capped path returns the full closable amount
                // untouched.
                result = ContractUtils.calAmountAdvail(pair, result)
                return result.toPlainString()
            }
        } else {
            // In non-USDT units the entered number is already the request amount.
            return mEditNumPercentView.getNum()
        }
    }

    override fun openOrder() {
        if (!isAvailablePrice(mPriceLM.text)) {
            return
        }
        val strNum = mEditNumPercentView.getNum()
        if (!isAvailableAmount(strNum)) {
            return
        }
        UmengUtils.OnEvent("ymtj_contract_close_space")
        if (!checkAmount(strNum)) {
            return
        }
        val amount = getRequestNum()
        // mParams is reused between calls, so leftover keys from an earlier order are cleared
        // before it is filled again.
        mParams.clear()
        mParams["pair"] = pair
        mParams["order_side"] = getOrderSide()
        // Only price type 2 sends the entered price; every other type sends "0" for the server to
        // fill at market.
        mParams["price"] = if (mPriceLM.getPriceType() == 2) mPriceLM.text else "0"
        mParams["amount"] = amount
        mParams["position_id"] = mData.tag.getId()
        var isLimit = true
        if (mPriceLM.getPriceType() == 1) {
            isLimit = false
            mParams["order_type"] = 1
            mParams["order_from"] = "2"
        } else {
            mParams["order_type"] = 2
            mParams["order_from"] = "2"
        }
        // The map is finished before query() so the same map can be sent again after ErrPath adds
        // fields.
        RequestParms.dealMapV3(mParams)
        query(mParams)
        ShenCeUtils.trackFuture(
            activity, mData.origin_pair.toString(), "\u4ed3\u4f4d\u5e73\u4ed3", isLimit,
            mData.getLever(activity), mData.id
        )
    }

    override fun query(param: HashMap<String, Any>) {
        // The position is marked before sending, and every failure path unmarks it; on success it
        // stays marked.
        UPositionsManager.addPair(mData.tag)
        showProgressDialog()
        val body = RequestParms.build_V3(param)
        val request = NetworkUtils.getNoRetryService("33186").UContractOrder(body)
        request.subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mProDialog?.dismiss() }
            .doOnError { e ->
                UPositionsManager.removePair(mData.tag)
                ToastUtils.show(R.string.toast_server_busy)
            }
            .subscribe { bean ->
                if (bean.isSucc) {
                    // The popup may have been closed or the activity finished while the request
                    // ran, so success does nothing then.
                    if (activity != null && !requireActivity().isFinishing) {
                        if (mListener != null) {
                            mListener!!.changed()
                        }
                        dismiss()
                        if (bean.isSomeDeal) {
                            ToastUtils.showShort(
                                bean.getDealToast(
                                    ContractTokenPairUtils.getUContractCoin(
                                        param["pair"] as? String
                                    )
                                )
                            )
                        } else {
                            ToastUtils.showShort(R.string.toast_trans_success)
                        }
                    }
                    return@subscribe
                } else if (bean.state == 3239 || bean.state == 3237) {
                    if (mListener != null) {
                        mListener!!.changed()
                    }
                    dismiss()
                }
                UPositionsManager.removePair(mData.tag)
                ErrPath.handle(requireContext(), bean) { result ->
                    for ((key, value) in result) {
                        // ErrPath's extra fields go into mParams and the whole request is sent
                        // again, so any retry includes them.
                        mParams[key!!] = value
                    }
                    query(mParams)
                }
            }

    }

    override fun queryQuick(param: HashMap<String, Any>) {
        UPositionsManager.addPair(mData.tag)
        val request = NetworkUtils.getNoRetryService("33060").baseUContractQuick(param)
        request.subscribeOn(ExecutorUtils.getRxJavaScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { mProDialog?.dismiss() }
            .doOnError { e ->
                UPositionsManager.removePair(mData.tag)
                ToastUtils.show(R.string.toast_server_busy)
            }
            .subscribe { bean ->
                if (bean.isSucc) {
                    if (activity != null && !requireActivity().isFinishing) {
                        if (mListener != null) {
                            mListener!!.changed()
                        }
                        dismiss()
                        ToastUtils.showShort(
                            BaseApplication.getContext(), BaseApplication.getContext().getString(
                                R.string.commit_suc
                            )
                        )
                    }
                    return@subscribe
                }
                UPositionsManager.removePair(mData.tag)
                ErrPath.handle(requireContext(), bean) { result ->
                    for ((key, value) in result) {
                        // Unlike query(), the retry here adds the fields to the caller's map, not
                        // to mParams.
                        param[key!!] = value
                    }
                    queryQuick(param)
                }
            }
    }
}
