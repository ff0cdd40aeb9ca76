package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.contract_coin.model.IStopLimitList

class CoinRepositoriesFragmentMStopLimitListClosure2x1x1(private val fragment: CoinRepositoriesFragment) : (IStopLimitList) -> Unit {

    override fun invoke(it: IStopLimitList) {
        // Marks the fragment stale instead of redrawing, and ignores the list it receives.
        fragment.needUpdate = true
    }
}
