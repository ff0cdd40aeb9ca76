package com.quavovex.www.quavovex_library.model

/**
 * is_follower defaults to 1, so a response lacking it counts as following.
 */
data class FollowCurrentOrderResult(
        var cmd: String = "",
        var result: ArrayList<FollowCurrentOrder> = ArrayList(),
        var is_follower: Int = 1,
        var show_trade_all: Int = 0
) {
    /**
     * True only when is_follower is exactly 1; any other value reads as not following.
     */
    fun hasFollow(): Boolean {
        return is_follower == 1
    }
}
