package com.quavovex.www.quavovex_library.model

/**
 * The response wraps a mutable list of KingdomBean under result, alongside the base response
 * fields.
 */
data class MarketAreaBean(var result: MutableList<KingdomBean>) : BaseModelBean()
