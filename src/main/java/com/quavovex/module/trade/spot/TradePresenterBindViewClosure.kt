package com.quavovex.module.trade.spot

import com.quavovex.module.trade.spot.model.SpotTradeOperationModel

/**
 * Intentionally does nothing with the model; invoking it has no effect.
 */
object TradePresenterBindViewClosure : (SpotTradeOperationModel) -> Unit{
    override fun invoke(it: SpotTradeOperationModel) {
    }
}
