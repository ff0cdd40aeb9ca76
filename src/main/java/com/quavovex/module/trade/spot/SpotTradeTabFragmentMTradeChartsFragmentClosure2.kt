package com.quavovex.module.trade.spot

import com.quavovex.module.trade.fragment.TradeChartsFragment
import com.quavovex.www.quavovex_library.type.TradeEnumType

/**
 * Each call makes a fresh charts fragment bound to the TOKEN account type.
 */
object SpotTradeTabFragmentMTradeChartsFragmentClosure2: () -> TradeChartsFragment {
    override fun invoke(): TradeChartsFragment  = TradeChartsFragment(TradeEnumType.AccountType.TOKEN)
}
