package com.quavovex.www.quavovex_library.model

/**
 * Unlike the other beans here, neither property has a default, so both must be supplied.
 */
data class InvestSymbolBean(
        var symbol: String,
        var ratio: Int
)
