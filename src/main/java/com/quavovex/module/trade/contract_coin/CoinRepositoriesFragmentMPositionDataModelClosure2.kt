package com.quavovex.module.trade.contract_coin

import com.quavovex.module.trade.contract_coin.model.PositionDataModel

object CoinRepositoriesFragmentMPositionDataModelClosure2 : () -> PositionDataModel {

    /**
     * Creates a new instance on every call, so no state is shared between callers.
     */
    override fun invoke(): PositionDataModel {
        return PositionDataModel()
    }
}
