package com.quavovex.module.trade.contract_coin

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager

object ContractRootPresenterMContractAssetManagerClosure2 : () -> BaseManager<*> {

    /**
     * Uses the same asset manager argument as the fragment's closure.
     */
    override fun invoke(): BaseManager<*> {
        return QuavovexRouter.getQuavovexFundService().getAssetsManager(1)
    }
}
