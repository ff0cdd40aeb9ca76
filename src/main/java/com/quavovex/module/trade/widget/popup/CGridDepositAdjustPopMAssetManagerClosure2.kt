package com.quavovex.module.trade.widget.popup

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager

/**
 * Returns the type 2 assets manager from the fund service each time it is invoked.
 */
object CGridDepositAdjustPopMAssetManagerClosure2: () -> BaseManager<Any> {
    override fun invoke(): BaseManager<Any> {
        return QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
    }
}
