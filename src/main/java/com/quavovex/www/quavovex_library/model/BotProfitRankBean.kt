package com.quavovex.www.quavovex_library.model

/**
 * Numeric figures are kept as strings that default to "0", so parsing them is left to the caller.
 */
data class BotProfitRankBean(
    var annual_profit_rate: String = "0",
    var avatar: String = "",
    var desc: String = "",
    var funds: String = "0",
    var name: String = "",
    var nick_name: String = "",
    var pair: String = "",
    var profit: String = "",
    // 盈利率
    var profit_rate: String = "0",
    var running_time: Long = 0L,
    var type: Int = 0,
    var follow_id: String = "",
    // 总收益
    var total_profit: String = "",
    // 收益率列表
    var profit_arr: ArrayList<FollowProfitRate> = arrayListOf(),
)
