package com.quavovex.www.quavovex_library.model

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor for this class.
 */
data class BotInviteBean(
    var user_id:String="",
    var createdAt:String="",
    var is_active:Int=0
)
