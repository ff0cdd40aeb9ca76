package com.quavovex.www.quavovex_library.model

/**
 * Mutable holder for one follow-trader record; every field has a default, so a no-argument
 * constructor exists and absent keys keep "" or 0. Money and ratio values stay strings, so no
 * precision is lost before display. Fields added later default to null instead of "", so callers
 * must tell a missing value from an empty one; follow_period alone defaults to 0.
 */
data class BotMyTraderInfo(var amount: String = "",
                           var createdAt: String = "",
                           var apply_stop_time: String = "",
                           var clearing_time: String = "",
                           var follow_id: Int = 0,
                           var id: Int = 0,
                           var share: String = "",
                           var status: Int = 0,
                           var is_audit: Int = 0,
                           var is_audit_pass: Int = 0,
                           var updatedAt: String = "",
                           var user_id: String = "",
                           var worth: String = "",
                           var worth_end: String = "",
                           var worth_init: String = "",
                           var profit: String = "",
                           var rate: String = "",
                           var nick_name: String = "",
                           var avatar: String = "",
                           var desc: String = "",
                           var type: Int = 0,
                           var return_amount: String = "",
                           var invited_nick_name: InvitedNickName? = null,
                           var stop_time: String? = null,
                           var unlock_time: String? = null,
                           var pending_return_share: String? = null,
                           var already_return_share: String? = null,
                           var already_return_amount: String? = null,
                           var bonus: String? = null,
                           var invite_profit: String? = null,
                           var follow_period: Int=0,
                           var follow_stop_time: String? = null
)
