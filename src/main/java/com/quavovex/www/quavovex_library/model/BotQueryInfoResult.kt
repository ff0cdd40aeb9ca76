package com.quavovex.www.quavovex_library.model

/**
 * Amounts are kept as strings defaulting to "0", so a missing field still reads as zero rather
 * than null.
 */
data class BotQueryInfoResult(
    var cmd: String = "", //跟单指令
    var total: String = "0", //跟随资金
    var profit: String = "0", //累计收益
    var invited_profit: String = "0" //受邀用户的累计收益
)
