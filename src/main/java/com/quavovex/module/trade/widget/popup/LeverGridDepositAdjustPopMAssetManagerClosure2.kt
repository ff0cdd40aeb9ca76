package com.quavovex.module.trade.widget.popup

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager

/**
 * Supplies the type 2 assets manager, resolved fresh from the fund service on every call.
 */
object LeverGridDepositAdjustPopMAssetManagerClosure2: () -> BaseManager<Any> {
    override fun invoke(): BaseManager<Any> {
        return QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
    }


}
