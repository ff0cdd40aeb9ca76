package com.quavovex.module.trade.bot.grid.contract_coin

/**
 * Each call returns a new, empty, insertion-ordered map, so callers never share request
 * parameters.
 */
object CCoinGridDetailsFragmentMapParamClosure2 : () -> MutableMap<String, Any> {
    override fun invoke(): MutableMap<String, Any> = LinkedHashMap<String, Any>()
}
