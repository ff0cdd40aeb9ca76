package com.quavovex.www.quavovex_library.model

/**
 * Unlike total_profit, profit is a Double, so it defaults to 0.0 when absent.
 */
data class BotUserRankBean(
    var nick_name: String = "",
    var desc: String = "",
    var profit: Double = 0.0,
    var types: ArrayList<Int> = ArrayList(),
    var avatar: String = "", //头像
    var follow_id: String = "", //跟随编号
    var total_profit: String = "", //跟单总收益
    var profit_arr: ArrayList<FollowProfitRate> = ArrayList()
)
