package com.quavovex.module.trade.spot.grid.widget

import java.math.BigDecimal

object SpotGridSingleStrategyViewBig100Closure2 : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        // Built from a string: exactly 100 with scale 0, matching the custom view.
        return BigDecimal("100")
    }
}
