package com.quavovex.module.trade.spot

/**
 * Returns a new empty parameter map on every call.
 */
object TradePresenterParmCancelPlanClosure2 : () -> HashMap<String, Any>{
    override fun invoke(): HashMap<String, Any> = HashMap();
}
