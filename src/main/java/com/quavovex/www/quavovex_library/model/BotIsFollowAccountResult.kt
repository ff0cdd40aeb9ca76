package com.quavovex.www.quavovex_library.model

/**
 * Only cmd, result and follow_period have defaults; the other six parameters must always be
 * supplied to the constructor.
 */
data class BotIsFollowAccountResult(
    var cmd: String = "",
    var result: Boolean=false,
    var show_trade_all: Int,
    var is_suspend: Int,
    var lock_period: Int,
    var follow_period: Int=0,
    var is_audit: Int,
    var is_auto_pay: Int,

    var bonus_rate: String
)
