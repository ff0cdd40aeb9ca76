package com.quavovex.www.quavovex_library.model

/**
 * Profit is a Double while rate stays a string, so the two are read and formatted differently.
 */
data class FollowProfitRate(
    var profit: Double = 0.0,
    var rate: String = "",
    var type: String = ""
)
