package com.quavovex.module.trade.spot.model

import com.quavovex.www.quavovex_library.datasrc.DataContextApplication
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager

/**
 * Cross margin uses the same margin pending-order lookup as isolated margin.
 */
class MarginCrossLimitPendModel : DeepDataManager.PendCheck {
    override fun isPendPrice(price: String,isbuy: Boolean): Boolean {
        return DataContextApplication.getInstance().hasMarginPend(price, isbuy)
    }
}
