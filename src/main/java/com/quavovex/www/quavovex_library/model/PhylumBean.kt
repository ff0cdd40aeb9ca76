package com.quavovex.www.quavovex_library.model

/**
 * All three fields are required constructor arguments and have no defaults.
 */
data class PhylumBean(var id: Int, var name: String, var coin_symbol: String)
