package com.quavovex.module.trade.spot.grid.widget

import java.math.BigDecimal

object SpotGridCustomStrategyView2Big100Closure2 : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // Built from a string: exactly 100 with scale 0.
        return BigDecimal("100")
    }
}
