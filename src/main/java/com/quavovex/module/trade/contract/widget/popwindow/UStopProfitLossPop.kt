package com.quavovex.module.trade.contract.widget.popwindow

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.ContractUtils
import com.quavovex.www.quavovex_library.manager.UContractUnit
import com.quavovex.www.quavovex_library.model.BaseModelBeanV3
import com.quavovex.www.quavovex_library.network.NetworkUtils
import com.quavovex.www.quavovex_library.network.RequestParms
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.rxutils.getProfitSign
import com.quavovex.www.quavovex_library.utils.rxutils.getTextUpColor
import com.frank.www.base_library.utils.thread.ExecutorUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.math.BigDecimal

/**
 * [U本位止盈止损]
 */
class UStopProfitLossPop(context: Context) : CStopProfitLossPop(context) {

    override fun buildRequestParams(params: MutableMap<String, Any>, isStopProfitOrLoss: Boolean) {
        params["pair"] = mData!!.origin_pair //合约 BTC_USDT
        params["side"] = mData!!.order_side

        val fav_price = params["price_trigger"] // 触发价
        // The trigger value is copied from the "price_trigger" key to "trigger_price", and the
        // original key is left in place; a missing key throws here.
        params["trigger_price"] = fav_price!!

        val id = mData!!.id
        params["position_id"] = id

        //1止盈 ，2止损
        val orderType = if (isStopProfitOrLoss) 1 else 2
        params["plan_type"] = orderType

        // Each side has its own price box: the first belongs to take-profit, the second to
        // stop-loss.
        val priceCheck = if (isStopProfitOrLoss) mCPopPriceInputCheckView.mIsChecked else mCPopPriceInputCheckView2.mIsChecked

        //1对手价下单；2.买一/卖一 ，限价时用
        if (priceCheck) {
            // Counterparty-price orders send price "0"; in limit mode the price already in params
            // is kept.
            params["price"] = "0"
            params["book_type"] = 1
        } else {
            params["book_type"] = 2
        }

        // Runs last so it sees every parameter added above.
        RequestParms.dealMapV3(params)
    }

    override fun checkAmount(amount: String): Boolean {
        return UContractUnit.checkNum2(amount, mEditNumPercentView.allNum.toPlainString(), getRequestAllNum(), mData!!.origin_pair, 1)
    }

    override fun checkAmount2(amount: String): Boolean {
        return UContractUnit.checkNum2(amount, mEditNumPercentView2.allNum.toPlainString(), getRequestAllNum(), mData!!.origin_pair, 2)
    }

    override fun createRequesterInner(params: Map<String, Any>): Flowable<BaseModelBeanV3<String>> {
        return NetworkUtils.getRequestService("33186").baseUStopProfit(params).subscribeOn(ExecutorUtils.getRxJavaScheduler()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getRequestNum(): String {
        return if (mEditNumPercentView.isAllNum()) {
            getRequestAllNum()
        } else {
            UContractUnit.getRequestValue2(
                mEditNumPercentView.getNum(),
                mEditNumPercentView.allNum.toPlainString(),
                getRequestAllNum(),
                mProduct.getDigits(mData!!.origin_pair, 2),
                mData!!.origin_pair
            )
        }
    }

    override fun getRequestNum2(): String {
        return if (mEditNumPercentView2.isAllNum()) {
            getRequestAllNum2()
        } else {
            UContractUnit.getRequestValue2(
                mEditNumPercentView2.getNum(),
                mEditNumPercentView2.allNum.toPlainString(),
                getRequestAllNum(),
                mProduct.getDigits(mData!!.origin_pair, 2),
                mData!!.origin_pair
            )
        }
    }

    override fun showBottom(v: View?, data: CustomRepoBean, currentPrice: String?) {
        super.showBottom(v, data, currentPrice)
        mEditNumPercentView.setDigit(UContractUnit.getUnitDigit(data.origin_pair))
        mEditNumPercentView2.setDigit(UContractUnit.getUnitDigit(data.origin_pair))
    }

    override fun updateExpectProfitsView() {
        val contractInfo = mData!!.tag

        // U本位算法
        val profit = ContractUtils.calUnProfitUSDT(percentValue, contractInfo.price, currentPrice, mData!!.isBuy).setScale(volDigit, BigDecimal.ROUND_DOWN)

        val profitRate = ContractUtils.getProfixRateForm(profit.toPlainString(), mData!!.margin) + "%"
        // The label follows the sign, while the amount is shown as an absolute value; the sign and
        // colour come from the rate string instead.
        if (profit < BigDecimal.ZERO) {
            lab_expect_profit!!.setText(R.string.lab_expected_loss)
        } else {
            lab_expect_profit!!.text = mContext.getString(R.string.lab_expected_profits)
        }

        tv_expect_profit!!.text = profit.abs().toPlainString() + mData!!.marginCoin + " " + profitRate.getProfitSign()
        tv_expect_profit!!.setTextColor(profitRate.getTextUpColor(mContext))
    }

    override fun updateExpectProfitsView2() {
        val contractInfo = mData!!.tag

        // U本位算法
        val profit = ContractUtils.calUnProfitUSDT(percentValue2, contractInfo.price, currentPrice2, mData!!.isBuy).setScale(volDigit, BigDecimal.ROUND_DOWN)

        val profitRate = ContractUtils.getProfixRateForm(profit.toPlainString(), mData!!.margin) + "%"
        if (profit < BigDecimal.ZERO) {
            lab_expect_profit2!!.setText(R.string.lab_expected_loss)
        } else {
            lab_expect_profit2!!.text = mContext.getString(R.string.lab_expected_profits)
        }

        tv_expect_profit2!!.text = profit.abs().toPlainString() + mData!!.marginCoin + " " + profitRate.getProfitSign()
        tv_expect_profit2!!.setTextColor(profitRate.getTextUpColor(mContext))
    }

    override fun updateExpectRateView(rate: String?) {
        if (TextUtils.isEmpty(rate)) {
            // An empty rate clears the expected-price view instead of computing from zero.
            updateExpectView("")
            return
        }

        val info = mData!!.tag
        val margin = mData!!.bigMargin
        // Two divisions by ten turn a percentage into a fraction, each kept to 12 places. Example:
        // rate "50" with margin 200 gives profit 0.5 × 200 = 100.
        val profit: BigDecimal = BigDecimalUtils.getBigDecimalSafe(rate)
            .divide(BigDecimal.TEN, 12, BigDecimal.ROUND_DOWN)
            .divide(BigDecimal.TEN, 12, BigDecimal.ROUND_DOWN)
            .multiply(margin)
        expectPrice = ContractUtils.calDealPrice( info.contractValue, info.price, profit, mData!!.isBuy)
            .setScale(priceDigit, BigDecimal.ROUND_DOWN)
        updateExpectView(expectPrice.toPlainString())
    }

    /**
     * 更新预期委托价格显示
     *
     */
    override fun updateExpectRateView2(rate: String?) {
        if (TextUtils.isEmpty(rate)) {
            updateExpectView2("")
            return
        }

        val info = mData!!.tag
        val margin = mData!!.bigMargin
        // Same as the take-profit side, but negated, so a typed stop-loss rate of 20 with margin
        // 200 targets a profit of -40.
        val profit: BigDecimal = BigDecimalUtils.getBigDecimalSafe(rate)
            .divide(BigDecimal.TEN, 12, BigDecimal.ROUND_DOWN)
            .divide(BigDecimal.TEN, 12, BigDecimal.ROUND_DOWN)
            .negate()
            .multiply(margin)
        expectPrice2 = ContractUtils.calDealPrice( info.contractValue, info.price, profit, mData!!.isBuy)
            .setScale(priceDigit, BigDecimal.ROUND_DOWN)
        updateExpectView2(expectPrice2.toPlainString())
    }
}
