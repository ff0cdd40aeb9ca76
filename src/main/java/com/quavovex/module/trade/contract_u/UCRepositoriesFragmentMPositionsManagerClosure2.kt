package com.quavovex.module.trade.contract_u

import com.quavovex.module.trade.contract_coin.model.UPositionsManager

/**
 * Always supplies the UPositionsManager singleton.
 */
object UCRepositoriesFragmentMPositionsManagerClosure2 : Function0<UPositionsManager> {
    override fun invoke(): UPositionsManager {
        return UPositionsManager
    }
}
