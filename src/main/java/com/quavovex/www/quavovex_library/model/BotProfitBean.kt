package com.quavovex.www.quavovex_library.model

/**
 * Start and end times are nullable; every other field falls back to zero or empty.
 */
data class BotProfitBean(
    var end_time: String?,
    var profit: Double = 0.0,
    var profit_symbol: String = "",
    var start_time: String?,
    var status: Int = 0,
    var type: Int = 0
)
