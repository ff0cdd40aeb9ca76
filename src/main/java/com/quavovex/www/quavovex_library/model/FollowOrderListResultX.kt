package com.quavovex.www.quavovex_library.model

/**
 * Totals are kept as strings, not numbers; count is separate from rows and is not checked against
 * its size.
 */
data class FollowOrderListResultX(
    var count: Int = 0,
    var rows: ArrayList<FollowOrder> = arrayListOf(),
    var will_pay: String = "",
    var total_amount: String = "",
    var total_history: String = "",
    var total_profit: String = "",
    var total_bonus: String = "",
    var total_follow_profit:String="",
)
