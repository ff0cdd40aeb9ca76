package com.quavovex.module.trade.activity.pend.model

import java.util.HashMap

/**
 * Empty map used to build batch cancel request bodies.
 */
object UContractParmBatchCancelProvider : () -> HashMap<String, Any> {
    override fun invoke(): HashMap<String, Any> {
        return HashMap()
    }
}
