package com.quavovex.www.quavovex_library.model

/**
 * Both fields default to empty strings, which also makes a no-argument constructor available.
 */
data class ArbitrageExchangesBean(
        var id: String = "",
        var name: String = ""
)
