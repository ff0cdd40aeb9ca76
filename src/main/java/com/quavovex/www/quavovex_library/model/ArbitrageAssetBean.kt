package com.quavovex.www.quavovex_library.model

/**
 * Every property has a default, so Kotlin generates a no-argument constructor and missing fields
 * stay empty or zero.
 */
data class ArbitrageAssetBean(
    var coinSymbol: String = "",
    var sourceBalance: Double = 0.0,
    var targetBalance: Double = 0.0
)
