package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract.util.CalcForcePriceException
import com.quavovex.module.trade.contract.util.CalcUSDTContractEstimateForcePriceUtil
import com.quavovex.module.trade.contract.util.ContractMergedPositionsProvider
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils

import java.math.BigDecimal

/**
 * U本位委托确认框
 */
open class UConfirmationDialog(context: Context) : CoinConfirmationDialog(context) {

    @Throws(CalcForcePriceException::class)
    override fun calcCrossEstimateForcePrice(pair: String, orderSide: Int, value: String, price: BigDecimal): String =
            CalcUSDTContractEstimateForcePriceUtil.calcCrossForcePrice(pair, orderSide, value, price.toString(), currentOrderFrozenMargin)

    @Throws(CalcForcePriceException::class)
    override fun calcFixedEstimateForcePrice(pair: String, orderSide: Int, value: String, price: BigDecimal): String =
            CalcUSDTContractEstimateForcePriceUtil.calcFixedForcePrice(pair, orderSide, value, price.toString())

    override fun show(map: Map<String, Any>, model: Int, lever: String) {
        val pair = map["pair"] as String
        // Every "4" is removed before splitting, so "BTC4_USDT" gives symbol "BTC" and quote
        // "USDT". A pair without "_" throws on split[1].
        val split = pair.replace("4", "").split("_")
        val symbol = split[0]
        val symbolShow = split[1]

        val amount = (map["amount"] as String)
        val type = map["order_type"] as? Int
        val priceObject = map["price"]
        val triggerPrice: String? = map["price_trigger"] as? String
        // The cast is unchecked, so a missing or non-Int order_side throws here, as do missing
        // pair and amount keys above.
        val orderSide: Int = map["order_side"] as Int

        val stop_profit: String? = map["profit_price"] as? String
        if (TextUtils.isEmpty(stop_profit)) {
            lab_stop_profit.visibility = View.GONE
            tv_stop_profit.visibility = View.GONE
        } else {
            lab_stop_profit.visibility = View.VISIBLE
            tv_stop_profit.visibility = View.VISIBLE
            tv_stop_profit.text = "$stop_profit $symbolShow"
        }

        val stoploss: String? = map["loss_price"] as? String
        if (TextUtils.isEmpty(stoploss)) {
            lab_stop_loss.visibility = View.GONE
            tv_stop_loss.visibility = View.GONE
        } else {
            lab_stop_loss.visibility = View.VISIBLE
            tv_stop_loss.visibility = View.VISIBLE
            tv_stop_loss.text = "$stoploss $symbolShow"
        }

        // The price is kept as a BigDecimal for later math. A price of zero with a trigger price
        // means a best-price trigger order.
        var price = BigDecimalUtils.getBigDecimalSafe(priceObject.toString())

        if (!TextUtils.isEmpty(triggerPrice)) {
            ll_triger_price.visibility = View.VISIBLE
            tv_trigger_price.text = "$triggerPrice $symbolShow"
            if (price.compareTo(BigDecimal.ZERO) == 0) {
                tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
                // The trigger price replaces a zero price, so the value and force price estimates
                // still get a usable number.
                price = BigDecimalUtils.getBigDecimalSafe(triggerPrice)
            } else {
                tvPendPrice.text = "$priceObject $symbolShow"
            }
        } else {
            ll_triger_price.visibility = View.GONE
            tvPendPrice.text = "$priceObject $symbolShow"
        }

        // market orders estimate the force price from the current ticker price
        var marketPrice = false
        // Either a non-empty price_type or order_type 1 marks a market order. This overrides any
        // price text set above.
        if (!TextUtils.isEmpty(map["price_type"] as? String)) {
            tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
            marketPrice = true
        } else if (type != null && type == 1) {
            tvPendPrice.text = mContext.getString(R.string.btr_txt_bbo)
            marketPrice = true
        }

        // Value is amount × price, e.g. 10 × 2500 = 25000 shown as "(25,000 USDT)". Market orders
        // still use the entered or trigger price here, not the ticker.
        val total = BigDecimalUtils.getBigDecimalSafe(amount).multiply(price)
        tvPendValue.text = "(${NumberFormatUtils.thousandNoZero(total, 0)} $symbolShow)"

        val fallColor = KResManager.tcFallColor
        val riseColor = KResManager.tcRiseColor
        val sideText = CoinCurrentPendAdapter.getSideText(orderSide)
        val symbolText = AliasManager.getAliasSymbol(symbol);
        tvPendNum.text = "$sideText $amount $symbolText"

        if (BaseCoinContractUtils.isBuy(orderSide)) {
            tvPendNum.setTextColor(riseColor)
        } else {
            tvPendNum.setTextColor(fallColor)
        }

        tvMargin.text = "${getModelText(mContext, model)} ${lever}X"

        // Only the force price estimate switches to the ticker price for market orders.
        setEstimateForcePrice(model, pair, orderSide, amount,
                if (marketPrice) BigDecimalUtils.getBigDecimalSafe(ContractMergedPositionsProvider.getUSDTContractTickerPrice(pair)) else price)

        show()
    }

}
