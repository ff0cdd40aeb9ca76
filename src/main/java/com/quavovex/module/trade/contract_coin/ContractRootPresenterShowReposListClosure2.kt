package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.contract.model.CPendModel
import java.util.ArrayList

object ContractRootPresenterShowReposListClosure2 : () -> MutableList<CPendModel<*>> {

    /**
     * Returns a separate list instance, different from the one the pending-model list closure
     * returns.
     */
    override fun invoke(): MutableList<CPendModel<*>> {
        return ArrayList()
    }
}
