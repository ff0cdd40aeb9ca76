package com.quavovex.module.trade.spot.grid.widget

import java.math.BigDecimal

object MiddleGridStrategyViewBig499Closure2 : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // BigDecimal is built from a string, so the value is exactly 4.94 with scale 2.
        return BigDecimal("4.94")
    }
}
