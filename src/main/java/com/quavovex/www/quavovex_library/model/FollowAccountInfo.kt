package com.quavovex.www.quavovex_library.model

/**
 * Every field has a default, so a no-argument instance exists and missing values come out as empty
 * strings, zero or an empty childs list. Snake-case names must match the source keys if filled by
 * name-based mapping.
 */
data class FollowAccountInfo(
    var childs: ArrayList<FollowAccountInfoChild> = arrayListOf(),
    var current_profit: String = "",
    var finish: String = "",
    var history_profit: String = "",
    var rate: String = "",
    var total: String = "",
    var is_suspend: Int = 0,
    var is_audit: Int = 0,
    var total_cny: String = "",
    var nick_name: String = "",
    var lock_period: Int = 0,
    var follow_period: Int = 0,
    var bonus_rate: String = "",
    var worth_rate: String = "",
    var desc: String = "",
    var passing_time: Long = 0,
    var avatar: String = "",
    var child_num: Int = 0,
    var invite_profit_rate: String = ""
)
