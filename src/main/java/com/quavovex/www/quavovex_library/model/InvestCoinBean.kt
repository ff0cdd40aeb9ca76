package com.quavovex.www.quavovex_library.model

/**
 * Both fields default to empty strings when absent.
 */
data class InvestCoinBean(
    var coin_symbol: String = "",
    var name: String = ""
)
