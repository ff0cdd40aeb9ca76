package com.quavovex.www.quavovex_library.model

/**
 * Start and end times stay strings, kept unparsed as received.
 */
data class BotFeeBackBean(
    var status: Int = 0,
    var profit_back: Double = 0.00,
    var start_time: String = "",
    var end_time: String = "",
    var profit_symbol: String = "",
    var user_id: String = "",
    var type: Int = 0
)
