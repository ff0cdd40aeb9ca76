package com.quavovex.www.quavovex_library.component.quavovex_fund.bean

import android.text.TextUtils
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils
import com.quavovex.www.quavovex_library.utils.NumberFormatUtils
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class CoinContractAsset {
    var coin_symbol = ""
    @SerializedName(value = "balance")
    var balance = ""

    /**
     * 全仓浮动亏损时，余额扣除亏损后的可用值，最小为0
     */
    var balanceFun = ""
        get() {
            // Non-negative cross profit leaves the balance untouched; only a loss is subtracted.
            // Example: balance 100, loss -30 gives 70; loss -150 gives "0", never a negative.
            val crossLoss = crossUnprofit
            if (crossLoss.compareTo(BigDecimal.ZERO) >= 0) {
                return balance
            }
            val canUse = BigDecimalUtils.getBigDecimalSafe(balance).add(crossLoss)
            if (canUse.compareTo(BigDecimal.ZERO) <= 0) {
                return "0"
            }
            return canUse.toPlainString()
        }
    var freeze = ""
    var margin = ""
    var total_balance = ""

    var total_balance_usd = ""

    var total_balance_cny = ""
    var order_freeze = ""
    var profit = ""
    var unprofit = "0"

    /**
     * When set, overrides unprofit in conUnprofit; it is reset only when copyBean receives a
     * different coin_symbol, or by clear.
     */
    var coustomUnprofit: BigDecimal? = null
    var unprofit_cross = "0"
    var freeze_fixed = "0"
    var freeze_cross = "0"
    var margin_fixed = "0"
    var margin_cross = "0"

    var mainInitMargin: BigDecimal? = null
    var experience = "0"
    var can_transfer = "0"

    var crossMargin: BigDecimal? = null

    /**
     * When set, overrides unprofit_cross in crossUnprofit and balanceFun. copyBean never resets
     * it, so it survives a change of coin.
     */
    var coustomCrossUnprofit: BigDecimal? = null

    var crossShowPosition = 0
    /**
     * balance and freeze reset to "0" rather than "" so numeric readers see zero; experience and
     * crossShowPosition are left as they are.
     */
    fun clear() {
        coin_symbol = ""
        balance = "0"
        freeze = "0"
        margin = ""
        order_freeze = ""
        profit = ""
        unprofit = "0"
        coustomUnprofit = null
        total_balance = ""
        total_balance_usd = ""
        total_balance_cny = ""

        can_transfer = "0"
        unprofit_cross = "0"
        freeze_fixed = "0"
        freeze_cross = "0"
        margin_fixed = "0"
        margin_cross = "0"
        mainInitMargin = null
        crossMargin = null
        coustomUnprofit = null
        coustomCrossUnprofit = null
    }

    /**
     * Copies only the server string fields; locally computed BigDecimals (mainInitMargin,
     * crossMargin, coustomCrossUnprofit) and experience keep their values.
     */
    fun copyBean(bean: CoinContractAsset) {
        if (!TextUtils.equals(coin_symbol,bean.coin_symbol)) {
            coustomUnprofit = null
        }
        coin_symbol = bean.coin_symbol
        balance = bean.balance

        freeze = bean.freeze
        margin = bean.margin
        order_freeze = bean.order_freeze
        profit = bean.profit

        unprofit = bean.unprofit

        total_balance = bean.total_balance
        total_balance_cny = bean.total_balance_cny
        total_balance_usd = bean.total_balance_usd
        can_transfer = bean.can_transfer
        unprofit_cross = bean.unprofit_cross
        freeze_fixed = bean.freeze_fixed
        freeze_cross = bean.freeze_cross
        margin_fixed = bean.margin_fixed
        margin_cross = bean.margin_cross
    }

    /**
     * 总资产：余额 + 保证金 + 委托冻结
     * @return
     */
    val assetsAll: BigDecimal
        get() {

            val bBanlane = BigDecimalUtils.getBigDecimalSafe(balance)
            val bMargin = BigDecimalUtils.getBigDecimalSafe(margin)
            val bOrderFreeze = BigDecimalUtils.getBigDecimalSafe(order_freeze)
            return bBanlane.add(bMargin).add(bOrderFreeze)
        }

    /**
     * Null stays null; a value without a sign gains a leading "+", e.g. "1.5" becomes "+1.5",
     * while "-2" is returned unchanged.
     */
    fun getProfitSign(profit: String?): String? {
        if (profit == null) {
            return profit
        }
        var textProfit = profit
        if (!textProfit.contains("-") && !textProfit.contains("+")) {
            textProfit = "+$profit"
        }
        return textProfit
    }

    /**
     * 浮动盈亏，获取逐仓的
     *
     */
    val conUnprofit: BigDecimal
        get() = coustomUnprofit ?: BigDecimalUtils.getBigDecimalSafe(unprofit)

    /**
     * 浮动盈亏，获取全仓的
     *
     */
    val crossUnprofit: BigDecimal
        get() = coustomCrossUnprofit ?: BigDecimalUtils.getBigDecimalSafe(unprofit_cross)

    /**
     * 全仓总保证金：crossMargin + 全仓浮动盈亏 + 余额
     * @return
     */
    val allCrossMargin: BigDecimal
        get() {
            val coinBalance = BigDecimalUtils.getBigDecimalSafe(balance)
            // The getter writes back zero defaults, so reading it turns null fields into ZERO as a
            // side effect.
            if (crossMargin == null) crossMargin = BigDecimal.ZERO
            if (coustomCrossUnprofit == null) coustomCrossUnprofit = BigDecimal.ZERO
            // Uses coustomCrossUnprofit only, not unprofit_cross, so a server-only cross loss is
            // ignored here. Example: 10 + (-2) + 100 = 108.
            val margin = crossMargin!!.add(coustomCrossUnprofit).add(coinBalance)
            return if (margin.compareTo(BigDecimal.ZERO) == 0) {
                BigDecimal.ZERO
            } else margin
        }

    /**
     * 风险率：主初始保证金 / 全仓总保证金
     */
    val riskRate: BigDecimal
        get() {
            val coinBalance = allCrossMargin
            // Guards division by zero; a missing mainInitMargin also yields zero risk.
            if (coinBalance.compareTo(BigDecimal.ZERO) == 0) {
                return BigDecimal.ZERO
            }
            if (mainInitMargin == null) {
                return BigDecimal.ZERO
            }
            // Truncates to 12 decimals, e.g. 5 / 108 gives 0.046296296296.
            return mainInitMargin!!.divide(coinBalance, 12, BigDecimal.ROUND_DOWN)
        }

    val riskRatePercent: String
        get() = NumberFormatUtils.percent(riskRate.toPlainString(), 2)

}
