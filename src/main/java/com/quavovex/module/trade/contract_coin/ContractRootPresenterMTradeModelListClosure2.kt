package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.contract_coin.model.CCoinTradeOperationModel
import java.util.ArrayList

object ContractRootPresenterMTradeModelListClosure2 : () -> MutableList<CCoinTradeOperationModel> {

    /**
     * Returns a new, empty and mutable list, so trade models are never shared between presenters.
     */
    override fun invoke(): MutableList<CCoinTradeOperationModel> {
        return ArrayList()
    }
}
