package com.quavovex.module.trade.bot.grid

import java.math.BigDecimal

/**
 * Supplies the BigDecimal constant 4.94, despite the class name.
 */
object InfiniteGridActivityBig499Closure2: Function0<BigDecimal> {
    override fun invoke(): BigDecimal {
        return BigDecimal("4.94") }

}
