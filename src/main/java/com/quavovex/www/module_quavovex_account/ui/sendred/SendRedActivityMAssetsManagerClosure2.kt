package com.quavovex.www.module_quavovex_account.ui.sendred

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager

/**
 * Supplies the assets manager for account type 2 on demand, deferring the router lookup until the
 * lambda is invoked.
 */
object SendRedActivityMAssetsManagerClosure2 : () -> BaseManager<*> {
    override fun invoke(): BaseManager<*> = QuavovexRouter.getQuavovexFundService().getAssetsManager(2)
}
