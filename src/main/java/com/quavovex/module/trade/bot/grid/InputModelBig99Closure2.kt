package com.quavovex.module.trade.bot.grid

import java.math.BigDecimal

/**
 * Supplies 0.95, despite the class name.
 */
object InputModelBig99Closure2 : Function0<BigDecimal> {
    override fun invoke(): BigDecimal {
        return BigDecimal("0.95");
    }
}
