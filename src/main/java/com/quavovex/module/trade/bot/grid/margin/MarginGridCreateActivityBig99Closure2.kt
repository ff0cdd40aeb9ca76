package com.quavovex.module.trade.bot.grid.margin

import java.math.BigDecimal

/**
 * Supplies the fixed value 0.98 each time it is invoked, built from a string so the decimal is
 * exact.
 */
object MarginGridCreateActivityBig99Closure2 : Function0<BigDecimal> {
    override fun invoke(): BigDecimal {
        return BigDecimal("0.98")
    }
}
