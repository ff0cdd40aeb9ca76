package com.quavovex.module.trade.bot.grid.contract

import java.math.BigDecimal

/**
 * Each call builds a new BigDecimal of exactly 0.98, so callers never share one instance.
 */
object ContractGridCreateActivityBig99Closure2 : (() -> BigDecimal) {
    override fun invoke(): BigDecimal {
        return BigDecimal("0.98")
    }
}
