package com.quavovex.module.trade.contract_coin

import com.quavovex.www.quavovex_library.component.QuavovexRouter
import com.quavovex.www.quavovex_library.manager.BaseManager

/**
 * Returns the asset manager that the router gives for argument 1, the same one
 * ContractRootPresenter uses.
 */
object CoinRepositoriesFragmentMContractAssetManagerClosure2 : () -> BaseManager<*> {

    override fun invoke(): BaseManager<*> {
        return QuavovexRouter.getQuavovexFundService().getAssetsManager(1)
    }
}
