package com.quavovex.module.trade.utils

import com.quavovex.www.quavovex_library.utils.NumberFormatUtils

import java.math.BigDecimal

import org.apache.commons.lang.math.NumberUtils

/**
 * 合约使用到的所有公式
 */
 object ContractFormulaUtils {
     const val CONTRACT_MIN_DIGIT = 2

    /**
     * 合约价值
     */
    fun getContractValue(oPrice: String, sheets: Int, nominal: String): BigDecimal {
        // Any non-numeric input yields zero rather than throwing from the BigDecimal constructor.
        return if (!NumberUtils.isNumber(oPrice) || !NumberUtils.isNumber(sheets.toString()) || !NumberUtils.isNumber(nominal)) {
            BigDecimal.ZERO
        } else BigDecimal(oPrice).multiply(BigDecimal(sheets)).multiply(BigDecimal(nominal))
    }

    /**
     * 按杠杆计算保证金 = 合约价值 / 杠杆倍数
     */
    fun getDepositByLeverage(oPrice: String, sheets: Int, nominal: String, leverage: Double): BigDecimal {
        return if (!NumberUtils.isNumber(oPrice) || !NumberUtils.isNumber(sheets.toString()) || !NumberUtils.isNumber(nominal) || !NumberUtils.isNumber(leverage.toString())) {
            BigDecimal.ZERO
        } else BigDecimal(oPrice).multiply(BigDecimal(sheets)).multiply(BigDecimal(nominal)).divide(BigDecimal(leverage), 4, BigDecimal.ROUND_UP).stripTrailingZeros()
    }

    /**
     * 浮亏比例 （收益/保证金）
     * profit 收益 例如-0.23
     */
    fun getFloatRate(profit: String, margin: String): BigDecimal {
        return if (!NumberUtils.isNumber(profit) || !NumberUtils.isNumber(margin)) {
            BigDecimal.ZERO
        } else {
            val decimal = BigDecimal(margin)
            // A zero margin returns zero instead of dividing by zero.
            if (decimal.compareTo(BigDecimal.ZERO) == 0) {
                BigDecimal.ZERO
            } else BigDecimal(profit).divide(decimal, 4, BigDecimal.ROUND_UP)
        }
    }

    /**
     * 浮亏比例 （收益/保证金）
     * profit 收益 例如-0.23
     */
    fun getFloatRatePercent(profit: String, margin: String): String {
        return if (!NumberUtils.isNumber(profit) || !NumberUtils.isNumber(margin)) {
            "0.0000%"
        } else {
            val decimal = BigDecimal(margin)
            if (decimal.compareTo(BigDecimal.ZERO) == 0) {
                "0.0000%"
            } else NumberFormatUtils.percent(BigDecimal(profit).divide(decimal, 4, BigDecimal.ROUND_UP),2)
        }
    }

    /**
     * 计算杠杆——全仓
     * 参考杠杆倍数 = 合约价值 / 保证金，最小为0.01
     */
    fun getLeverageByDepositWhenCross(oPrice: String, sheets: Int, nominal: String, deposit: String): BigDecimal {
        if (!NumberUtils.isNumber(oPrice) || !NumberUtils.isNumber(sheets.toString()) || !NumberUtils.isNumber(nominal) || !NumberUtils.isNumber(deposit)) {
            return BigDecimal.ZERO
        }
        if (BigDecimal(deposit).compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO
        }
        // Cross leverage keeps 2 places; a result that rounds to 0 is raised to the 0.01 floor.
        val decimal = BigDecimal(oPrice).multiply(BigDecimal(sheets)).multiply(BigDecimal(nominal)).divide(BigDecimal(deposit), 2, BigDecimal.ROUND_HALF_UP)
        return if (decimal.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal("0.01")
        } else decimal
    }

    /**
     * 计算杠杆——逐仓
     * 杠杆方式的保证金 = 合约价值 / 杠杆倍数
     * 反推杠杆倍数 = 合约价值 / 账户保证金
     */
    fun getLeverageByDepositWhenFixed(oPrice: String, sheets: Int, nominal: String, deposit: String): BigDecimal {
        if (!NumberUtils.isNumber(oPrice) || !NumberUtils.isNumber(sheets.toString()) || !NumberUtils.isNumber(nominal) || !NumberUtils.isNumber(deposit)) {
            return BigDecimal.ZERO
        }
        if (BigDecimal(deposit).compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO
        }
        // Fixed leverage is truncated to a whole number and never reported below 1.
        val decimal = BigDecimal(oPrice).multiply(BigDecimal(sheets)).multiply(BigDecimal(nominal)).divide(BigDecimal(deposit), 0, BigDecimal.ROUND_DOWN)
        return if (decimal.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal.ONE
        } else decimal
    }

    /**
     * leverage 杠杆
     * price 价格
     * availMargin 可用保证金
     */
    fun getUsableWhenLimit(availMargin: String, nominal: String, price: String, leverage: Double): BigDecimal {
        // Leverage is not checked here; a zero leverage makes the divide below throw.
        if (!NumberUtils.isNumber(availMargin) || !NumberUtils.isNumber(nominal) || !NumberUtils.isNumber(price)) {
            return BigDecimal.ZERO
        }
        val divide = BigDecimal.ONE.divide(BigDecimal(leverage), 10, BigDecimal.ROUND_UP)
        // Per-contract cost is the margin share 1/leverage plus a 0.00075 rate, times nominal and
        // price.
        val add = divide.add(BigDecimal("0.00075"))
        val decimal = BigDecimal(nominal).multiply(BigDecimal(price)).multiply(add)
        return if (decimal.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal.ZERO
        } else BigDecimal(availMargin).multiply(BigDecimal("0.98")).divide(decimal, 0, BigDecimal.ROUND_DOWN)
    }

    /**
     * leverage 杠杆
     * price 价格
     * availMargin 可用保证金
     */
    fun getUsableWhenMarket(isBuy: Boolean, availMargin: String, nominal: String, price: String, leverage: Double): BigDecimal {
        if (!NumberUtils.isNumber(availMargin) || !NumberUtils.isNumber(nominal) || !NumberUtils.isNumber(price)) {
            return BigDecimal.ZERO
        }
        val divide = BigDecimal.ONE.divide(BigDecimal(leverage), 10, BigDecimal.ROUND_UP)
        val add = divide.add(BigDecimal("0.00075"))
        val identity = if (isBuy) {
            // Market orders price in a 3% buffer: buys assume a price 3% higher, sells 3% lower.
            BigDecimal.ONE.add(BigDecimal("0.03"))
        } else {
            BigDecimal.ONE.subtract(BigDecimal("0.03"))
        }
        val decimal = BigDecimal(nominal).multiply(BigDecimal(price)).multiply(add).multiply(identity)
        return if (decimal.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal.ZERO
        } else BigDecimal(availMargin).multiply(BigDecimal("0.98")).divide(decimal, 0, BigDecimal.ROUND_DOWN)
    }

    /**
     * 全仓仓位可用个数的更新规则 (如果扣掉保证金后成负数，则可用为0，若不是负数，可用为余额)
     */
    @JvmOverloads
    fun usableSubMargin(
        margin: String,
        profit: String,
        oPrice: String,
        sheets: String,
        nominal: String,
        lever: Int = 50): BigDecimal {
        if (!NumberUtils.isNumber(oPrice) || !NumberUtils.isNumber(sheets.toString()) || !NumberUtils.isNumber(nominal) || !NumberUtils.isNumber(profit) || !NumberUtils.isNumber(margin)) {
            return BigDecimal.ZERO
        }
        // Margin locked by the position at the given leverage, default 50, rounded up to 10
        // places.
        val result = BigDecimal(oPrice).multiply(BigDecimal(sheets)).multiply(BigDecimal(nominal)).divide(BigDecimal(lever), 10, BigDecimal.ROUND_UP)
        var usablePositionSheet =
                BigDecimal(margin).
                add(if (BigDecimal(profit).compareTo(BigDecimal.ZERO) == 1) BigDecimal.ZERO else BigDecimal(profit)).
                subtract(result).setScale(CONTRACT_MIN_DIGIT, BigDecimal.ROUND_DOWN).stripTrailingZeros()
        // A negative result is clamped to zero, as the method comment says.
        if (usablePositionSheet.compareTo(BigDecimal.ZERO) == -1) {
            usablePositionSheet = BigDecimal.ZERO
        }
        return usablePositionSheet
    }

    /**
     * (valueC / 杠杆 + 收益) / valueC 是否大于 0.015，无法计算时为 true
     */
    fun checkLeverage(valueC: BigDecimal, leverate: Int, profit:String): Boolean {
        // With a non-numeric profit or zero value the ratio cannot be computed, so the check
        // passes.
        if (NumberUtils.isNumber(profit) && valueC.compareTo(BigDecimal.ZERO) != 0){
            val div_margin = valueC.divide(BigDecimal.valueOf(leverate.toLong()),8, BigDecimal.ROUND_DOWN)
            val eqwinwin =  div_margin.add(BigDecimal(profit)).divide(valueC,8, BigDecimal.ROUND_DOWN)
            // Built from a double, 0.015 is not exact, so a ratio of exactly 0.015 at 8 places
            // still compares as greater.
            return eqwinwin.compareTo(BigDecimal(0.015)) == 1
        }
        return true;
    }



}
