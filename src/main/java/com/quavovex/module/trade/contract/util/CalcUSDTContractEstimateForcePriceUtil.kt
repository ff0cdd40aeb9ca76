package com.quavovex.module.trade.contract.util

import android.text.TextUtils

import com.quavovex.www.quavovex_library.utils.BigDecimalUtils

import java.math.BigDecimal

/**
 * Estimates the forced-liquidation price of a USDT-margined contract order before it is placed;
 * every failure is reported as CalcForcePriceException.
 */
object CalcUSDTContractEstimateForcePriceUtil : BaseCalcContractEstimateForcePriceUtil() {
    @Throws(CalcForcePriceException::class)
    override fun calcCrossForcePrice(
        pair: String,
        orderSide: Int,
        value: String,
        price: String,
        frozenMargin: String
    ): String {
        // Blank pair, or a value or price that does not parse to a number above zero, goes
        // straight to the "param invalid" exception below.
        if (!TextUtils.isEmpty(pair)
            && BigDecimalUtils.getBigDecimalSafe(value)
                .compareTo(BigDecimal.ZERO) > 0
            && BigDecimalUtils.getBigDecimalSafe(price)
                .compareTo(BigDecimal.ZERO) > 0
        ) {
            val takerFee = ContractUtils.calcTakerFee(
                pair, value,
                price
            )
            // Margin already frozen for this order is added back, so the estimate works from the
            // balance as it would be without the pending freeze.
            var availableBalance = ContractMergedPositionsProvider.getUSDTContractAvailableBalance(pair)
                .add(BigDecimalUtils.getBigDecimalSafe(frozenMargin))
            // The taker fee is paid on opening, so it shrinks the balance left to back the cross
            // position.
            availableBalance = availableBalance.subtract(takerFee)
            // Zero counts as a failure too: with no balance left after the fee, a cross
            // liquidation price cannot be formed.
            if (availableBalance.compareTo(BigDecimal.ZERO) <= 0) {
                throw CalcForcePriceException("calcCrossForcePrice failed. availableBalance <= 0."
                        + " availableBalance:" + availableBalance + ", pair:" + pair
                        + ", orderSide:" + orderSide + ", value:" + value
                        + ", price:" + price + ", takerFee:" + takerFee)
            }
            // Both merged sides are passed, as cross margin liquidates on the combined net
            // exposure; the order's value and price are folded into the side chosen by orderSide.
            val rise =
                changeCrossPositionValueDueToOpen(
                    ContractMergedPositionsProvider.getUSDTContractMergedRisePosition(pair),
                    ContractMergedPositionsProvider.getUSDTContractMergedFallPosition(pair), orderSide, value,
                    price, pair
                )
            return ContractUtils.calcCrossForcePrice(
                rise.first, rise.second,
                availableBalance
            )
        } else {
            throw CalcForcePriceException("calcCrossForcePrice failed. param invalid,"
                    + " pair:" + pair + ", orderSide:" + orderSide + ", value:"
                    + value + ", price:" + price)
        }
    }

    @Throws(CalcForcePriceException::class)
    override fun calcFixedForcePrice(
        pair: String,
        orderSide: Int,
        value: String,
        price: String
    ): String {
        // Same parameter rule as the cross case: non-empty pair, value > 0, price > 0.
        if (!TextUtils.isEmpty(pair)
            && BigDecimalUtils.getBigDecimalSafe(value).compareTo(
                BigDecimal.ZERO
            ) > 0
            && BigDecimalUtils.getBigDecimalSafe(price).compareTo(
                BigDecimal.ZERO
            ) > 0
        ) {
            // Any orderSide other than 1 is treated as the fall (short) side.
            val calcRise = 1 == orderSide
            // orderSide = 1 开多, 涨
            // orderSide = 2 开空, 跌
            var tempPosition =
                if (calcRise) ContractMergedPositionsProvider.getUSDTContractMergedRisePosition(pair) else ContractMergedPositionsProvider.getUSDTContractMergedFallPosition(
                    pair
                )
            var finalValue = value
            var finalPrice = price
            // A fixed position is liquidated on its own, so only an existing same-side merged
            // position with open value is merged with the new order. The bean is a clone, so
            // addPositionValue does not touch the shown position.
            if (tempPosition != null && tempPosition.tagContractValueDouble > 0 && tempPosition.isMergePosition) {
                addPositionValue(tempPosition.tag, value, price)
                finalValue = tempPosition.tag.contractValue
                finalPrice = tempPosition.tag.price
            }
            val margin = ContractUtils.calcPositionMargin(
                pair, finalValue, finalPrice,
                calcRise
            )
            // A margin of zero or less gives no usable liquidation price.
            if (margin.compareTo(BigDecimal.ZERO) <= 0) {
                throw CalcForcePriceException("calcFixedForcePrice error. margin <= 0. margin:"
                        + margin + ", pair:" + pair + ", orderSide:" + orderSide
                        + ", value:" + value + ", price:" + price
                        + ", position:" + tempPosition + " finalValue:" + finalValue
                        + ", finalPrice:" + finalPrice)
            }
            return ContractUtils.calForcePrice(
                pair, finalValue, margin.toPlainString(),
                finalPrice, calcRise
            ).toPlainString()
        } else {
            throw CalcForcePriceException("calcFixedForcePrice failed. param invalid,"
                    + " pair:" + pair + ", orderSide:" + orderSide + ", value:"
                    + value + ", price:" + price)
        }
    }

    override fun calcExceptedAvgPrice(
        currentValue: String,
        currentAvgPrice: String,
        value: String,
        price: String
    ): BigDecimal {
        return ContractUtils.calcExceptedAvgPrice(
            currentValue, currentAvgPrice,
            value, price
        )
    }

    @Throws(CalcForcePriceException::class)
    override fun calcReverseOpenCrossForcePrice(
        pair: String, orderSide: Int, value: String,
        price: String
    ): String {
        if (!TextUtils.isEmpty(pair)
            && BigDecimalUtils.getBigDecimalSafe(value).compareTo(
                BigDecimal.ZERO
            ) > 0
            && BigDecimalUtils.getBigDecimalSafe(price).compareTo(
                BigDecimal.ZERO
            ) > 0
        ) {
            val takerFee = ContractUtils.calcTakerFee(
                pair, value,
                price
            )
            // Unlike calcCrossForcePrice, no frozen margin is added back here; only the taker fee
            // is subtracted.
            var availableBalance = ContractMergedPositionsProvider.getUSDTContractAvailableBalance(pair)
            availableBalance = availableBalance.subtract(takerFee)
            if (availableBalance.compareTo(BigDecimal.ZERO) <= 0) {
                throw CalcForcePriceException("calcReverseOpenCrossForcePrice failed. availableBalance <= 0."
                        + " availableBalance:" + availableBalance + ", pair:" + pair
                        + ", orderSide:" + orderSide + ", value:" + value
                        + ", price:" + price + ", takerFee:" + takerFee)
            }
            // The position change is worked out by changeCrossPositionValueDueToReverseOpen
            // instead of the plain open path.
            val rise =
                changeCrossPositionValueDueToReverseOpen(
                    ContractMergedPositionsProvider.getUSDTContractMergedRisePosition(pair),
                    ContractMergedPositionsProvider.getUSDTContractMergedFallPosition(pair), orderSide,
                    value, price, pair
                )
            return ContractUtils.calcCrossForcePrice(
                rise.first, rise.second,
                availableBalance
            )
        } else {
            throw CalcForcePriceException("calcReverseOpenCrossForcePrice failed. param invalid,"
                    + " pair:" + pair + ", orderSide:" + orderSide + ", value:"
                    + value + ", price:" + price)
        }
    }
}
