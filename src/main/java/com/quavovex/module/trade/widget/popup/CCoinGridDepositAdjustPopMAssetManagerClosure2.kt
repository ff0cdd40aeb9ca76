package com.quavovex.module.trade.widget.popup

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager

/**
 * Supplies the assets manager for type 2 on demand, so it is looked up each time it is invoked.
 */
object CCoinGridDepositAdjustPopMAssetManagerClosure2 : () -> BaseManager<Any> {
    override fun invoke(): BaseManager<Any> {
        return QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
    }
}
