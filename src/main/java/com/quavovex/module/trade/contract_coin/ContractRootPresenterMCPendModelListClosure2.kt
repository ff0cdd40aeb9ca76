package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.contract.model.CPendModel
import java.util.ArrayList

object ContractRootPresenterMCPendModelListClosure2 : () -> MutableList<CPendModel<*>> {

    /**
     * Returns a new, empty and mutable list each time.
     */
    override fun invoke(): MutableList<CPendModel<*>> {
        return ArrayList()
    }
}
