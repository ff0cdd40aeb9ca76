package com.quavovex.module.trade.spot.grid.widget

import java.math.BigDecimal

object SpotGridCustomStrategyView2Big5Closure2 : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // String construction keeps exactly 5 with scale 0, the same as the other grid views.
        return BigDecimal("5")
    }
}
