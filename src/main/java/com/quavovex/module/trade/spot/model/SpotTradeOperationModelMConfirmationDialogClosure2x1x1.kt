package com.quavovex.module.trade.spot.model

/**
 * Callback for the confirmation dialog; when run, it sends the model's request.
 */
class SpotTradeOperationModelMConfirmationDialogClosure2x1x1 constructor(val model: SpotTradeOperationModel) : Function0<Unit> {
   override fun invoke() {
      model.request()
   }
}
