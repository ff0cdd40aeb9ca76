package com.quavovex.module.trade.bot.grid.contract.detail

/**
 * Always yields a fresh, empty, insertion-ordered map, so this request sends no extra parameters.
 */
object CGridDetailActivityDoingRequestModelMapParamClosure2 : () -> MutableMap<String, Any> {
    override fun invoke(): MutableMap<String, Any> {
        val params = LinkedHashMap<String, Any>()
        return params
    }
}
