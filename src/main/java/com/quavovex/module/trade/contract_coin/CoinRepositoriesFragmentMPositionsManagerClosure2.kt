package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.contract_coin.model.CoinPositionsManager

/**
 * Returns the CoinPositionsManager singleton object itself rather than a copy.
 */
object CoinRepositoriesFragmentMPositionsManagerClosure2 : () -> CoinPositionsManager {

    override fun invoke(): CoinPositionsManager {
        return CoinPositionsManager
    }
}
