package com.quavovex.module.trade.spot.model

import com.quavovex.www.quavovex_library.datasrc.DataContextApplication
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager

/**
 * A price counts as pending when the margin order store holds an order at that price on the given
 * side.
 */
class MarginLimitPendModel : DeepDataManager.PendCheck {
    override fun isPendPrice(price: String,isbuy: Boolean): Boolean {
        return DataContextApplication.getInstance().hasMarginPend(price, isbuy)
    }
}
