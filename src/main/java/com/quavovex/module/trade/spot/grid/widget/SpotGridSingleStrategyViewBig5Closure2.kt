package com.quavovex.module.trade.spot.grid.widget

import java.math.BigDecimal

object SpotGridSingleStrategyViewBig5Closure2 : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // String construction keeps exactly 5 with scale 0, matching the other grid views.
        return BigDecimal("5")
    }
}
