package com.quavovex.module.trade.contract.widget.popwindow

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.mvp.ErrPath
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.rxutils.getProfitSign
import com.quavovex.www.quavovex_library.utils.rxutils.getTextUpColor
import com.frank.www.base_library.toast.ToastUtils
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal

open class BaseUControlProfitPop constructor(context: Context) : BaseCoinControlProfitPop(context) {

    override fun checkAmount(amount: String): Boolean {
        val allNum = mEditNumPercentView.allNum.toPlainString()
        val totalAmount = getRequestAllNum()
        val pair = (mData.origin_pair)
        // plan_type is 1 for take profit and 2 otherwise. It is passed the same way in the check
        // and in the request.
        val planType = if (mIsStopProfit) 1 else 2
        return UContractUnit.checkNum2(amount, allNum, totalAmount, pair, planType)
    }

    override fun getRequestNum(): String {
        // When "all" is selected, the full position amount is sent as is. The cast throws if the
        // tag is not a BaseCoinReposBean.
        if (mEditNumPercentView.isAllNum()) {
            mData.tag as BaseCoinReposBean
            return getRequestAllNum()
        }
        val pair = mData.origin_pair
        val digit = mProduct.getDigits(pair, 2)
        val num = mEditNumPercentView.getNum()
        val allNum = mEditNumPercentView.allNum.toPlainString()
        val allTotal = getRequestAllNum()
        return UContractUnit.getRequestValue2(num, allNum, allTotal, digit, pair)
    }
    override fun request(trigger: String?, num: String?, price: String?) {
        // This flag blocks a second submit while a request is in flight. doFinally clears it after
        // success and after error.
        if (isRequesting) return
        isRequesting = true
        mParam.put("pair", mData.origin_pair)
        mParam.put("side", mData.order_side)
        mParam.put("trigger_price", trigger)
        mParam.put("amount", num)
        mParam.put("position_id", mData.id)
        mParam.put("plan_type", if (mIsStopProfit) 1 else 2)
        if (mCPopPriceInputCheckView.mIsChecked) {
            // 计划委托市价单，委托价格传0
            mParam.put("price", "0")
            mParam.put("book_type", 1)
        } else {
            mParam.put("price", price)
            mParam.put("book_type", 2)
        }
        RequestParms.dealMapV3(mParam)
        val service = NetworkUtils.getRequestService("33186")

        service.baseUStopProfit(mParam)
                .subscribeOn(ExecutorUtils.getRxJavaScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    isRequesting = false
                    mProgressDialog.dismiss()
                }
                .doOnError { ToastUtils.show(R.string.toast_server_busy) }
                .subscribe({
                    if (it.isSucc) {
                        ToastUtils.showShort(R.string.toast_trans_success)
                        mOrderCallback.callback(true)
                        dismiss()
                    } else {
                        ErrPath.handle(mContext, it)
                        { map ->
                            for (key in map.keys) {
                                // ErrPath hands back extra parameters. Each one is merged into
                                // mParam before tradePlan retries. A null value in that map throws
                                // on !!.
                                mParam.put(key, map[key]!!)
                            }

                            tradePlan()
                        }

                    }
                })
    }


     override fun showBottom(v: View?, data: CustomRepoBean, currentPrice: String?) {
        super.showBottom(v, data, currentPrice)
        mEditNumPercentView.setDigit(
                UContractUnit.getUnitDigit(data.origin_pair)
        )
    }

    override fun updateExpectProfitsView() {
        val data = mData.tag as BaseCoinReposBean
        val num = getPercentValue(data)
         // Rounding mode 1 is ROUND_DOWN, so the expected profit is truncated to volDigit
         // decimals.
         val expectProfit =  ContractUtils.calUnProfitUSDT(num, data.price, getmCurrentPrice(), mData.isBuy).setScale(volDigit,1)
        val profitRate = ContractUtils.getProfixRateForm(expectProfit.toPlainString(),mData.margin)+"%"
        // A negative result switches the label to loss. The text shows the absolute value, and the
        // sign comes from profitRate.
        if (expectProfit.compareTo(BigDecimal.ZERO) == -1) {
            lab_expect_profit.setText(R.string.lab_expected_loss)
        } else {
            lab_expect_profit.setText(mContext.getString(R.string.lab_expected_profits))
        }
        tv_expect_profit!!.setText(
                 expectProfit.abs().toPlainString()+ mData.marginCoin+" ${profitRate.getProfitSign()}")
         tv_expect_profit!!.setTextColor(profitRate.getTextUpColor(mContext))

    }
    override fun updateExpectRateView(rate: String?) {
        // An empty rate clears the expected price and skips the calculation.
        if (TextUtils.isEmpty(rate)) {
            updateExpectView("")
            return
        }
        val data = mData.tag as BaseCoinReposBean
        val margin = mData.bigMargin
        val ten = BigDecimal("10")
        // The rate is divided by 10 twice, truncating to 12 decimals each time, which turns a
        // percent into a fraction. For example, "5" becomes 0.05.
        val realPercent = BigDecimalUtils.getBigDecimalSafe(rate)
                .divide(ten, 12, BigDecimal.ROUND_DOWN)
                .divide(ten, 12, BigDecimal.ROUND_DOWN)
        // radioButton1 means profit. Any other choice negates the fraction so it gives a loss.
        var percent = if (radioGroup.checkedRadioButtonId == R.id.radioButton1) {
            realPercent     // 盈利
        } else {
            realPercent.negate()
        }
        // The profit is the fraction × margin. For example, 0.05 × 200 = 10, or −10 for a loss.
        // calDealPrice turns that into the price that would yield it.
        val profit = percent.multiply(margin)
        expectPrice = ContractUtils.calDealPrice(data.contractValue, data.price, profit, mData.isBuy)
                .setScale(priceDigit, 1)
        updateExpectView(expectPrice?.toPlainString())
    }
}
