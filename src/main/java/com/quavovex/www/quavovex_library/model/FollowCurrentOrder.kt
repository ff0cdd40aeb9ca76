package com.quavovex.www.quavovex_library.model

/**
 * Numeric amounts arrive mostly as strings; leverage_real and hold_coin default to "0", while the
 * other string fields default to empty.
 */
data class FollowCurrentOrder(
        var createdAt: String = "",
        var pair: String = "",
        var price: String = "",
        var leverage_real: String = "0",
        var order_side: Int = 0,
        var leverage: Int = 0,
        var contract: Int = 0,
        var hold_coin: String = "0",
        var profit: Double = 0.0,
        var profit_rate: Double = 0.0,
        var total: String = "",
        var type: Int = 0
)
