package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils

class UTraceConfirmationDialog(context: Context) : UConfirmationDialog(context) {

    /**
     * The pair is cleaned by removing every "4" and then split on "_". For example, "4BTC_USDT"
     * becomes base "BTC" and quote "USDT". A pair with no "_" throws on index 1.
     */
    override fun show(map: Map<String, Any>, model: Int, lever: String) {
        val originPair = map["pair"] as String
        val coinParis = originPair.replace("4", "").split("_")
        val baseCoin = coinParis[0]
        val quotaCoin = coinParis[1]
        val amount = map["amount"] as String
        val price = map["trigger_price"] as? String
        val side = map["order_side"] as Int
        val rate = map["trigger_value"] as String

        // trigger_value is the callback rate. It is shown as a percentage with 2 decimals.
        tvPendPrice.text = NumberFormatUtils.percent(rate, 2)
        tv_lab_pend_price.text = mContext.getString(R.string.lab_reback_rate)
        lab_trigger_price.text = mContext.getString(R.string.lab_activate_price)
        ll_triger_price.visibility = View.VISIBLE
        tv_trigger_price.text = price.toString() + " " + quotaCoin

        val priceBg = BigDecimalUtils.getBigDecimalSafe(price)
        val amountBg = BigDecimalUtils.getBigDecimalSafe(amount)
        // The shown order value is amount × trigger price, for example 2 × 30000 = 60000. It is
        // printed with 0 decimals in the quote coin.
        val pendValue = amountBg.multiply(priceBg)

        tvPendValue.text = "(" + NumberFormatUtils.thousandNoZero(pendValue, 0) + " " + quotaCoin + ")"

        val colorPark = KResManager.tcFallColor
        val colorRise = KResManager.tcRiseColor

        val contractName = AliasManager.getAliasSymbol(baseCoin)
        val orderSide = CoinCurrentPendAdapter.getSideText(side)
        tvPendNum.text = "$orderSide $amount $contractName"
        // Buy sides use the rise colour and every other side uses the fall colour.
        if (BaseCoinContractUtils.isBuy(side)) {
            tvPendNum.setTextColor(colorRise)
        } else {
            tvPendNum.setTextColor(colorPark)
        }

        tvMargin.text = "${getModelText(mContext, model)} ${lever}X"
        // The estimated force price uses the trigger price as the entry price.
        setEstimateForcePrice(model, originPair, side, amount, priceBg)
        show()
    }
}
