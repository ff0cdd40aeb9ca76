package com.quavovex.www.quavovex_library.model

/**
 * Every property has a default, so Kotlin generates a no-argument constructor and absent fields
 * stay empty strings or zero. Amounts and worths are kept as strings, and can_cancel_return alone
 * defaults to 1.
 */
data class FollowOrder(
    var amount: String = "",
    var createdAt: String = "",
    var follow_id: Long = 0,
    var id: Long = 0,
    var share: String = "",
    var status: Int = 0,
    var is_audit:Int=0,
    var is_audit_pass:Int=0,
    var updatedAt: String = "",
    var user_id: Long = 0,
    var worth: String = "",
    var worth_end: String = "",
    var worth_init: String = "",
    var nick_name:String = "",
    var avatar: String = "",
    var desc: String = "",
    var profit: String = "",
    var rate: String = "",
    var clearing_time:String = "",
    var unlock_time:String = "",
    var real_profit:String = "",
    var rebated_amount:String="",
    var follow_period: Int = 0,
    var follow_stop_time: String = "",
    var can_cancel_return: Int = 1
)
