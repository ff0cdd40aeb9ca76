package com.quavovex.module.trade.spot.grid.widget

import java.math.BigDecimal

object SpotGridCustomStrategyView2Big499Closure2 : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // String construction keeps exactly 4.94 with scale 2, the same value as the other grid
        // views.
        return BigDecimal("4.94")
    }
}
