package com.quavovex.module.trade.spot.model

import com.quavovex.www.quavovex_library.datasrc.DataContextApplication
import com.quavovex.www.quavovex_library.websocketnew.pushmanager.DeepDataManager

/**
 * Price check for the order book: a price counts as pending when the application holds one of the
 * user's orders at it on that side.
 */
class TokenLimitPendModel : DeepDataManager.PendCheck {
    override fun isPendPrice(price: String, isbuy: Boolean): Boolean {
        return DataContextApplication.getInstance().hasTokenPend(price, isbuy)
    }
}
