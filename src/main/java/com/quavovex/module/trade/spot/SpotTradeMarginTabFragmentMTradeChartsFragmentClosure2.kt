package com.quavovex.module.trade.spot

import com.quavovex.module.trade.fragment.TradeChartsFragment
import com.quavovex.www.quavovex_library.shared.SharedStatusUtils
import com.quavovex.www.quavovex_library.type.TradeEnumType

/**
 * Picks the charts account type from the stored cross-margin setting each time it is invoked, so a
 * new fragment reflects the current setting.
 */
object SpotTradeMarginTabFragmentMTradeChartsFragmentClosure2: () -> TradeChartsFragment {
    override fun invoke(): TradeChartsFragment {
        return if (SharedStatusUtils.isShowMarginCross()){
            TradeChartsFragment(TradeEnumType.AccountType.MARGIN_CROSS)
        }else{
            TradeChartsFragment(TradeEnumType.AccountType.MARGIN)
        }
    }
}
