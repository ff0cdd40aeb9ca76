package com.quavovex.module.trade.spot.grid.griddetail

/**
 * Each call returns a new empty mutable map for request parameters.
 */
object GridDetailActivityDoingRequestModelMapParamClosure2 : () -> MutableMap<String, Any> {
    override fun invoke(): MutableMap<String, Any> {
        return mutableMapOf()
    }
}
