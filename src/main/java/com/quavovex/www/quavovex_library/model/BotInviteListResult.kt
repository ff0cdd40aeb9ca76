package com.quavovex.www.quavovex_library.model

/**
 * The rows field defaults to an empty ArrayList; count is separate and may differ from rows.size.
 */
data class BotInviteListResult(
    var cmd: String="",
    var count:Int=0,
    var rows:ArrayList<BotInviteBean> = arrayListOf()
)
