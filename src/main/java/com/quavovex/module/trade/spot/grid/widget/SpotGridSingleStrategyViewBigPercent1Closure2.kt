package com.quavovex.module.trade.spot.grid.widget

import java.math.BigDecimal

object SpotGridSingleStrategyViewBigPercent1Closure2 : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // String construction keeps exactly 1.01 with scale 2, matching the other grid views.
        return BigDecimal("1.01")
    }
}
