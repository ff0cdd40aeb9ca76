package com.quavovex.www.quavovex_library.model

import java.util.ArrayList

/**
 * Defaults let the bean be built with no arguments, as a deserializer may need; amounts and rates
 * stay strings as received, so callers parse them before any arithmetic.
 */
data class BotFundsRankBean(
    var nick_name: String = "",
    var desc: String = "",
    var avatar: String = "",
    var follow_id: String = "",
    var total_usd: String = "",
    var total_cny: String = "",
    var current_profit: String = "",
    var history_profit: String = "",
    var profit_rate: String = "",
    var annual_profit_rate: String = "",
    var finish_share: String = "",
    var finish: String = "",
    var bonus_rate: String = "",
    var passing_time: Long = 0L,
    var follow_period: Int = 0,
    var icon: Int = 0,
    var child_num : String = "",
    var week_rate : String = "",
    var month_rate : String = "",
    var is_suspend : Int = 0,
    var top : Int = 0,
    var types : ArrayList<Int> = arrayListOf()
) {
    /**
     * Only a top value of exactly 1 counts as recommended; zero, the default, and every other
     * value read as false.
     */
    val isRecommend: Boolean
        get() = top == 1
}
