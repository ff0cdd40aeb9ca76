package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract.util.CalcForcePriceException
import com.quavovex.module.trade.contract.util.CalcUSDTContractEstimateForcePriceUtil
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.model.BaseCoinReposBean
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.ContractTokenPairUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils

import java.math.BigDecimal

/**
 * Confirmation dialog for reversing a USDT contract position. Its cross estimate uses the
 * reverse-open formula instead of the plain cross one.
 */
class UReverseConfirmationDialog(context: Context) : CoinReverseConfirmationDialog(context) {

    @Throws(CalcForcePriceException::class)
    override fun calcCrossEstimateForcePrice(pairFlag: String, orderSide: Int, value: String, price: BigDecimal): String =
            CalcUSDTContractEstimateForcePriceUtil.calcReverseOpenCrossForcePrice(pairFlag, orderSide, value, price.toString())

    @Throws(CalcForcePriceException::class)
    override fun calcFixedEstimateForcePrice(pairFlag: String, orderSide: Int, value: String, price: BigDecimal): String =
            CalcUSDTContractEstimateForcePriceUtil.calcFixedForcePrice(pairFlag, orderSide, value, price.toString())

    override fun show(
            bean: BaseCoinReposBean,
            price: String,
            otherContract: String,
            lever: String
    ) {
        mData = bean
        val pair =bean.pair
        // Same pair parsing as the order dialog: "4" is stripped and split[1] must exist.
        val split = pair.replace("4", "").split("_")
        val symbol = split[0]
        val symbolShow = split[1]
        val closedVolume: String = bean.contractValue
        val orderSide = mData.order_side

        // Stop profit, stop loss and trigger price are fixed to null, so those rows are always
        // hidden and only the else branches run.
        val stopProfit: String? = null
        if (TextUtils.isEmpty(stopProfit)) {
            lab_stop_profit.visibility = View.GONE
            tv_stop_profit.visibility = View.GONE
        } else {
            lab_stop_profit.visibility = View.VISIBLE
            tv_stop_profit.visibility = View.VISIBLE
            tv_stop_profit.text = "${stopProfit} $symbolShow"
        }

        val stopLoss: String? = null
        if (TextUtils.isEmpty(stopLoss)) {
            lab_stop_loss.visibility = View.GONE
            tv_stop_loss.visibility = View.GONE
        } else {
            lab_stop_loss.visibility = View.VISIBLE
            tv_stop_loss.visibility = View.VISIBLE
            tv_stop_loss.text = "$stopLoss $symbolShow"
        }

        // priceObj always stays as parsed from price, because the trigger branch never runs.
        var priceObj = BigDecimalUtils.getBigDecimalSafe(price)
        val triggerPrice: String? = null
        if (!TextUtils.isEmpty(triggerPrice)) {
            ll_triger_price.visibility = View.VISIBLE
            tv_trigger_price.text = "$triggerPrice $symbolShow"
            if (priceObj.compareTo(BigDecimal.ZERO) == 0) {
                tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
                priceObj = BigDecimalUtils.getBigDecimalSafe(triggerPrice)
            } else {
                tvPendPrice.text = "$price $symbolShow"
            }
        } else {
            ll_triger_price.visibility = View.GONE
            tvPendPrice.text ="$price $symbolShow"
        }

        // orderType is a non-empty constant, so the price text always ends up as the best-price
        // label.
        val orderType = "1"
        if (!TextUtils.isEmpty(orderType)){
            tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
        }

        val allValue = BigDecimal(2)
        val contractValue =BigDecimalUtils.getBigDecimalSafe(closedVolume)

        // The order quantity is twice the current volume, closing the position and opening the
        // same size the other way. For example, volume 3 gives 6, and at price 100 the value is
        // 600.
        val allPirce = contractValue.multiply(allValue)
        var amount = allPirce.multiply(priceObj)

        val symbolText = AliasManager.getAliasSymbol(symbol);
        tvPendNum.text = "${allPirce.toPlainString()} $symbolText"
        tvPendValue.text = "(${NumberFormatUtils.thousandNoZero(amount, 0)} $symbolShow)"

        val fallColor = KResManager.tcFallColor
        val riseColor = KResManager.tcRiseColor
        val sideText = getSideText(orderSide)
        // The resulting position is the current volume plus otherContract.
        val bePositonAmount = contractValue.add( BigDecimalUtils.getBigDecimalSafe(otherContract))
        tv_position.text = "$sideText ${bePositonAmount.toPlainString()} $symbolText"

        val bePositonVolume = bePositonAmount.multiply(priceObj)
        tv_position_btc.text="(${NumberFormatUtils.thousandNoZero(bePositonVolume, 0)} $symbolShow)"

        // The colors are inverted relative to orderSide, because the new position runs opposite to
        // the current one.
        if (BaseCoinContractUtils.isBuy(orderSide)) {
            tv_position.setTextColor(fallColor)
        } else {
            tv_position.setTextColor(riseColor)
        }

        var modelLevelTxt = ContractTokenPairUtils.getLevelModelTxt(mContext, bean.model)
        tvMargin.text =String.format("%s %sX", modelLevelTxt, lever)

        if (mData.isMergePosition) {
            lab_tip_red.text = mContext.getString(R.string.lab_ureverse_tip)
        } else {
            lab_tip_red.text = mContext.getString(R.string.tip_err_reverse_dialog)
        }
        // Models 1 and 3 are treated as cross margin. Every other model takes the fixed-margin
        // estimate.
        val isCross = if (bean.model == 1 || bean.model == 3)
            true else false
        // The estimate is passed the current volume, not the doubled order quantity.
        setEstimateForcePrice(isCross, pair, orderSide, closedVolume, priceObj)
        show()

    }


}
