package com.quavovex.module.trade.spot

import com.quavovex.module.trade.spot.widget.OperationFragment
import com.quavovex.module.trade.spot.widget.TradeLandscapeFragment

/**
 * Builds a new landscape trading panel on every call, so nothing is cached between calls.
 */
object SpotTradeTabFragmentLandscapeFragmentClosure2: () -> OperationFragment {
    override fun invoke(): OperationFragment  = TradeLandscapeFragment.newInstance()
}
