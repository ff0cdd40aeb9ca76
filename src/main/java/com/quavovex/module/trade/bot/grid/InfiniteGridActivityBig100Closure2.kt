package com.quavovex.module.trade.bot.grid

import java.math.BigDecimal

/**
 * Supplies the BigDecimal constant 100 lazily.
 */
object InfiniteGridActivityBig100Closure2: Function0<BigDecimal> {
    override fun invoke(): BigDecimal {
        return BigDecimal("100") }

}
