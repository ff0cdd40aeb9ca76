package com.quavovex.module.trade.contract_coin

import java.util.concurrent.ConcurrentHashMap

object CoinRepositoriesFragmentPriceMapClosure2 : () -> ConcurrentHashMap<String, String> {

    /**
     * Uses a concurrent map so that price updates and reads from different threads do not need
     * extra locking.
     */
    override fun invoke(): ConcurrentHashMap<String, String> {
        return ConcurrentHashMap()
    }
}
