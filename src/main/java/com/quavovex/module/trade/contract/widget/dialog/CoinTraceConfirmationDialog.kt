package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import android.view.View
import com.quavovex.module.trade.R
import com.quavovex.module.trade.contract.util.BaseCoinContractUtils
import com.quavovex.module.trade.contract.widget.CoinCurrentPendAdapter
import com.quavovex.www.quavovex_library.alias.AliasManager
import com.quavovex.www.quavovex_library.manager.CoinContractDigitManager
import com.quavovex.www.quavovex_library.manager.KResManager
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 跟踪止损确认对话框
 */
open class CoinTraceConfirmationDialog(context: Context) : CoinConfirmationDialog(context) {

    override fun show(map: Map<String, Any>, model: Int, lever: String) {
        val symbol: String = map["pair"] as String
        // Every "5" is removed before splitting on "_", so the first part is the coin and the
        // second the currency; a pair without "_" makes split[1] throw.
        val split: List<String> = symbol.replace("5", "").split("_")
        val coinSymbol: String = split[0]
        val currency: String = split[1]
        val volume = map["amount"] as String
        // Only the activation price may be absent; the other map reads cast hard and throw on a
        // missing or wrongly typed value.
        val trigger_price: String? = map["trigger_price"] as? String
        val order_side: Int = map["order_side"] as Int
        val pend_price = map["trigger_value"] as String
        // The callback rate is shown as a percent with two decimals.
        tvPendPrice.setText(NumberFormatUtils.percent(pend_price, 2))
        tv_lab_pend_price.setText(mContext.getString(R.string.lab_reback_rate))
        lab_trigger_price.setText(mContext.getString(R.string.lab_activate_price))
        ll_triger_price.setVisibility(View.VISIBLE)
        tv_trigger_price.setText("$trigger_price $currency")
        val triggerPriceBig: BigDecimal = BigDecimalUtils.getBigDecimalSafe(trigger_price)
        val coinSymbolAlias: String = AliasManager.getAliasSymbol(coinSymbol)
        val volDigit: Int = CoinContractDigitManager.getInstance().getVolDigit(symbol)
        val amount: BigDecimal? = BigDecimalUtils.getBigDecimalSafe(volume)
        // Amount is in the currency, so dividing by the activation price gives the coin quantity,
        // e.g. 100 / 25000 = 0.004; a zero or missing price makes this divide throw.
        val volNum: BigDecimal = amount!!.divide(triggerPriceBig, 12, RoundingMode.UP)
        tvPendValue.setText(
            ("("
                    + NumberFormatUtils.thousandNoZero((volNum), volDigit) + " " + coinSymbolAlias + ")")
        )
        val fallColor: Int = KResManager.tcFallColor
        val riseColor: Int = KResManager.tcRiseColor
        val sideRes: String = CoinCurrentPendAdapter.getSideText(order_side)
        tvPendNum.setText("$sideRes $volume $currency")
        if (BaseCoinContractUtils.isBuy(order_side)) {
            tvPendNum.setTextColor(riseColor)
        } else {
            tvPendNum.setTextColor(fallColor)
        }
        tvMargin.setText(getModelText(mContext, model) + " " + lever + "X")
        // Liquidation estimate uses the activation price, not a live price, because the order only
        // fills after activation.
        setEstimateForcePrice(model, symbol, order_side, volume, triggerPriceBig)
        show()
    }
}
