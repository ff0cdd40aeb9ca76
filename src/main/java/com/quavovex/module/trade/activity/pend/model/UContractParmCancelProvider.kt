package com.quavovex.module.trade.activity.pend.model

import java.util.HashMap

/**
 * Empty map used to build single cancel request bodies.
 */
object UContractParmCancelProvider : () -> HashMap<String, Any> {
    override fun invoke(): HashMap<String, Any> {
        return HashMap()
    }
}
