package com.quavovex.module.trade.contract_u

import com.quavovex.module.trade.contract_coin.model.CoinPositionsManager

object UContractFragmentMPositionsManagerClosure2 : Function0<CoinPositionsManager> {
    /**
     * Always supplies the CoinPositionsManager singleton.
     */
    override fun invoke(): CoinPositionsManager {
        return CoinPositionsManager
    }
}
