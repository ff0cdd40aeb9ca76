package com.quavovex.module.trade.spot.grid.widget

import java.math.BigDecimal

object SpotGridSingleStrategyViewBig499Closure2 : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // String construction keeps exactly 4.94 with scale 2, matching the other grid views.
        return BigDecimal("4.94")
    }
}
