package com.quavovex.module.trade.bot.grid.contract.detail

/**
 * Always yields a fresh, empty, insertion-ordered map, so this request sends no extra parameters.
 */
object CGridDetailActivityDoingRequestModelMapParamClosure2 : () -> Map<String, Any> {
    override fun invoke(): Map<String, Any> {
        val params = LinkedHashMap<String, Any>()
        return params
    }
}
