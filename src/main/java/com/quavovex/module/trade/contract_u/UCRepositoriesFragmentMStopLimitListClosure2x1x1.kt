package com.quavovex.module.trade.contract_u

import com.quavovex.module.trade.contract_coin.model.IStopLimitList

class UCRepositoriesFragmentMStopLimitListClosure2x1x1(private val fragment: UCRepositoriesFragment) : (IStopLimitList) -> Unit {
    /**
     * The list itself is ignored; only the update flag is set.
     */
    override fun invoke(it: IStopLimitList) {
        fragment.needUpdate = true
    }
}
