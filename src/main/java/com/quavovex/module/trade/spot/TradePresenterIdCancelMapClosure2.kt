package com.quavovex.module.trade.spot

/**
 * Returns a new empty map on every call; nothing is shared.
 */
object TradePresenterIdCancelMapClosure2 : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> = HashMap();
}
