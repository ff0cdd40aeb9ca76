package com.quavovex.module.trade.spot

import com.quavovex.module.trade.spot.widget.OperationFragment
import com.quavovex.module.trade.spot.widget.TradeVerticalFragment

/**
 * Builds a new portrait trading panel on every call.
 */
object SpotTradeTabFragmentVerticalFragmentClosure2: () -> OperationFragment {
    override fun invoke(): OperationFragment  = TradeVerticalFragment.newInstance()
}
