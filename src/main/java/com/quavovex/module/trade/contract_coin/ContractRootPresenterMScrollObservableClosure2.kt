package com.quavovex.module.trade.contract_coin

import com.quavovex.www.quavovex_library.utils.ScrollObservable

object ContractRootPresenterMScrollObservableClosure2 : () -> ScrollObservable {

    /**
     * Returns a new observable for each owner.
     */
    override fun invoke(): ScrollObservable {
        return ScrollObservable()
    }
}
