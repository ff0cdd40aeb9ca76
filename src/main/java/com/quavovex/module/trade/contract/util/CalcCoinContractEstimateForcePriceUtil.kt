package com.quavovex.module.trade.contract.util

import android.text.TextUtils
import com.quavovex.module.trade.bean.CustomRepoBean
import com.quavovex.module.trade.contract.util.ContractMergedPositionsProvider.getCoinContractAvailableBalance
import com.quavovex.module.trade.contract.util.ContractMergedPositionsProvider.getCoinContractMergedFallPosition
import com.quavovex.module.trade.contract.util.ContractMergedPositionsProvider.getCoinContractMergedRisePosition
import com.quavovex.module.trade.contract.util.ContractMergedPositionsProvider.getCoinContractTickerPrice
import com.quavovex.www.quavovex_library.utils.BigDecimalUtils.getBigDecimalSafe
import java.math.BigDecimal

/**
 * Estimates liquidation prices for coin-margined contracts, for isolated and cross margin, by
 * merging a pending order into the current merged long or short position.
 */
object CalcCoinContractEstimateForcePriceUtil : BaseCalcContractEstimateForcePriceUtil() {

    /**
     * 逐仓预估强平价格
     * @param value 委托张数
     * @param price 委托价格
     */
    @Throws(CalcForcePriceException::class)
    override fun calcFixedForcePrice(
        pair: String,
        orderSide: Int,
        value: String,
        price: String
    ): String {
        // Blank pair or a non-positive amount or price fails fast instead of feeding zeros into
        // the price formulas.
        if (TextUtils.isEmpty(pair) || getBigDecimalSafe(value) <= BigDecimal.ZERO || getBigDecimalSafe(price) <= BigDecimal.ZERO) {
            throw CalcForcePriceException(
                "calcFixedForcePrice failed. param invalid, pair:$pair, orderSide:$orderSide, value:$value, price:$price"
            )
        }

        // Only orderSide 1 is treated as long; every other value goes down the short path.
        val isLong = 1 == orderSide
        val position = if (isLong) {
            getCoinContractMergedRisePosition(pair)
        } else {
            getCoinContractMergedFallPosition(pair)
        }

        // 持仓张数
        var positionValue = value
        // 持仓均价
        var positionPrice = price
        // With an existing position on the same side, the order is folded into it, so amount and
        // average price come from the position's tag after the merge. Otherwise the order alone is
        // used.
        if (position != null && position.tagContractValueDouble > 0) {
            addPositionValue(position.tag, value, price)

            // 取加上预估后的持仓张数
            positionValue = position.tag.contractValue

            // 取加上预估后的持仓均价
            positionPrice = position.tag.price
        }

        val margin = BaseCoinContractUtils.calcPositionMargin(pair, positionValue, positionPrice, isLong)
        // A non-positive margin gives no liquidation price, so it throws rather than return one.
        if (margin <= BigDecimal.ZERO) {
            throw CalcForcePriceException(
                "calcFixedForcePrice error. margin <= 0. margin:$margin," +
                        " pair:$pair," +
                        " orderSide:$orderSide," +
                        " value:$value," +
                        " price:$price," +
                        " position:$position" +
                        " finalValue:$positionValue," +
                        " finalPrice:$positionPrice"
            )
        }

        val tickerPrice = getCoinContractTickerPrice(pair)
        // A ticker of exactly "0" means no market price, so the position average price is used
        // instead.
        return if (isLong) {
            BaseCoinContractUtils.calcUpForcePrice(
                pair,
                positionValue,
                if ("0" != tickerPrice) tickerPrice else positionPrice,
                margin
            )
        } else {
            BaseCoinContractUtils.calcDownForcePrice(
                pair,
                positionValue,
                if ("0" != tickerPrice) tickerPrice else positionPrice,
                margin
            )
        }
    }

    /**
     * 增加张数和价格 预估新的持仓均价
     * @param currentValue 变化前的委托张数
     * @param currentAvgPrice 变化前的持仓均价
     */
    override fun calcExceptedAvgPrice(
        currentValue: String,
        currentAvgPrice: String,
        value: String,
        price: String
    ): BigDecimal {
        // Delegates to the shared coin-contract average price formula.
        return BaseCoinContractUtils.calcExceptedAvgPrice(currentValue, currentAvgPrice, value, price)
    }

    /**
     * 全仓预估强平价格
     * @param value 开仓张数
     * @param price 开仓价格
     * @param frozenMargin 本次委托冻结的保证金
     */
    @Throws(CalcForcePriceException::class)
    override fun calcCrossForcePrice(
        pair: String,
        orderSide: Int,
        value: String,
        price: String,
        frozenMargin: String
    ): String {
        // Same input checks as the isolated path.
        if (TextUtils.isEmpty(pair) || getBigDecimalSafe(value) <= BigDecimal.ZERO || getBigDecimalSafe(price) <= BigDecimal.ZERO) {
            throw CalcForcePriceException(
                "calcCrossForcePrice failed. param invalid, pair:$pair, orderSide:$orderSide, value:$value, price:$price"
            )
        }

        val tickerPrice = getCoinContractTickerPrice(pair)
        // The taker fee is charged on the whole order amount at the order price.
        val takerFee = BaseCoinContractUtils.calcTakerFee(pair, value, price)

        // 可用余额需要加上挂单冻结的保证金，并减去吃单手续费
        val availableBalance =
            getCoinContractAvailableBalance(pair).add(getBigDecimalSafe(frozenMargin))
                .subtract(takerFee)
        // Throws when frozen margin plus balance cannot cover the taker fee.
        if (availableBalance <= BigDecimal.ZERO) {
            throw CalcForcePriceException(
                "calcCrossForcePrice error. availableBalance <= 0. availableBalance:$availableBalance," +
                        " pair:$pair," +
                        " orderSide:$orderSide," +
                        " value:$value," +
                        " price:$price," +
                        " takerFee:$takerFee"
            )
        }

        var risePosition = getCoinContractMergedRisePosition(pair)
        var fallPosition = getCoinContractMergedFallPosition(pair)

        // The returned pair replaces both positions, so everything below sees the positions as
        // they would be after the order opens.
        val resultPair =
            changeCrossPositionValueDueToOpen(risePosition, fallPosition, orderSide, value, price, pair)
        risePosition = resultPair.first
        fallPosition = resultPair.second

        // isReverseOpen is false here, so an opposite position's margin is counted only when both
        // sides are non-empty.
        val result = calcCrossForcePriceInner(risePosition, fallPosition, pair, availableBalance, tickerPrice, false)

        return result
    }


    /**
     * 根据多空持仓计算全仓强平价格，无持仓时返回 "--"
     */
    private fun calcCrossForcePriceInner(
        risePosition: CustomRepoBean?,
        fallPosition: CustomRepoBean?,
        pair: String,
        availableBalance: BigDecimal,
        tickerPrice: String,
        isReverseOpen: Boolean
    ): String {

        // With both sides open, the hedged formula takes both amounts and average prices, plus the
        // margin of both sides.
        if (risePosition != null && risePosition.tagContractValueDouble > 0 &&
            fallPosition != null && fallPosition.tagContractValueDouble > 0
        ) {

            val contractValue = risePosition.tag.contractValue
            val fallContractValue = fallPosition.tag.contractValue
            val contractAvgPrice = risePosition.tag.price
            val fallContractAvgPrice = fallPosition.tag.price

            // 带入强平价格公式的保证金需要加上多空两个方向持仓的保证金
            val calcMargin = availableBalance
                .add(risePosition.bigMargin)
                .add(fallPosition.bigMargin)

            return BaseCoinContractUtils.calcUpDownCrossForcePrice(
                pair,
                contractValue,
                fallContractValue,
                contractAvgPrice,
                fallContractAvgPrice,
                calcMargin
            )
        } else if (risePosition != null && risePosition.tagContractValueDouble > 0) {

            // With only the long side open, the short side's margin is added only on reverse open.
            // That path dereferences fallPosition without a null check, so a caller passing true
            // must supply it.
            val contractValue = risePosition.tag.contractValue
            // 行情价为0时使用持仓均价
            val calcTickerPrice = if ("0" == tickerPrice) risePosition.tag.price else tickerPrice
            // 反向开仓时保证金需要加上逆向持仓的保证金
            val calcMargin =
                availableBalance
                    .add(risePosition.bigMargin)
                    .add(if (isReverseOpen) fallPosition!!.bigMargin else BigDecimal.ZERO)

            // The result uses calcTickerPrice, which falls back to the long average price when the
            // ticker is "0".
            return BaseCoinContractUtils.calcUpForcePrice(pair, contractValue, calcTickerPrice, calcMargin)
        } else if (fallPosition != null && fallPosition.tagContractValueDouble > 0) {
            val contractValue = fallPosition.tag.contractValue

            // 行情价为0时使用持仓均价
            val calcTickerPrice = if ("0" == tickerPrice) fallPosition.tag.price else tickerPrice
            // 反向开仓时保证金需要加上逆向持仓的保证金
            val calcMargin = availableBalance
                .add(fallPosition.bigMargin)
                .add(if (isReverseOpen) risePosition!!.bigMargin else BigDecimal.ZERO)

            // This mirrors the long-only branch with the two sides swapped.
            return BaseCoinContractUtils.calcDownForcePrice(pair, contractValue, calcTickerPrice, calcMargin)
        } else {
            // "--" is shown when neither side holds any contracts.
            return "--"
        }
    }

    /**
     * 全仓预估强平价格(反向开仓)
     * @param value 委托张数
     * @param price 委托价格
     */
    @Throws(CalcForcePriceException::class)
    override fun calcReverseOpenCrossForcePrice(
        pair: String,
        orderSide: Int,
        value: String,
        price: String
    ): String {
        // The checks and messages match the other two entry points.
        if (TextUtils.isEmpty(pair) || getBigDecimalSafe(value) <= BigDecimal.ZERO || getBigDecimalSafe(price) <= BigDecimal.ZERO) {
            throw CalcForcePriceException("calcReverseOpenCrossForcePrice failed. param invalid, pair:$pair, orderSide:$orderSide, value:$value, price:$price")
        }

        val takerFee = BaseCoinContractUtils.calcTakerFee(pair, value, price)
        // Unlike calcCrossForcePrice, no frozen margin is added back here; only the taker fee is
        // taken off.
        val availableBalance = getCoinContractAvailableBalance(pair).subtract(takerFee)
        if (availableBalance <= BigDecimal.ZERO) {
            throw CalcForcePriceException("calcReverseOpenCrossForcePrice error. availableBalance <= 0. availableBalance:$availableBalance, pair:$pair, orderSide:$orderSide, value:$value, price:$price, takerFee:$takerFee")
        }

        val availableBalanceClone = availableBalance

        var risePosition = getCoinContractMergedRisePosition(pair)
        var fallPosition = getCoinContractMergedFallPosition(pair)

        val resultPair =
            changeCrossPositionValueDueToReverseOpen(risePosition, fallPosition, orderSide, value, price, pair)
        risePosition = resultPair.first
        fallPosition = resultPair.second

        // The order price is passed in place of the ticker, so the estimate uses the order price
        // rather than the market price.
        return calcCrossForcePriceInner(risePosition, fallPosition, pair, availableBalanceClone, price, true)
    }
}
