package com.quavovex.module.trade.spot.grid.widget

import java.math.BigDecimal

object MiddleGridStrategyViewBig5Closure2 : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // String construction gives exactly 5 with scale 0, not a binary double.
        return BigDecimal("5")
    }
}
