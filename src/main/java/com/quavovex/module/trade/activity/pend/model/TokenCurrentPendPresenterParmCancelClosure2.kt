package com.quavovex.module.trade.activity.pend.model

import java.util.HashMap

/**
 * Gives each presenter its own empty single-cancel parameter map.
 */
object TokenCurrentPendPresenterParmCancelClosure2 : () -> HashMap<String, Any> {
    override fun invoke(): HashMap<String, Any> {
        return HashMap()
    }
}
