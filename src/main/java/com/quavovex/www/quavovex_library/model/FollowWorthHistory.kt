package com.quavovex.www.quavovex_library.model

/**
 * Timestamps and worth are strings, so ordering or arithmetic needs parsing first.
 */
data class FollowWorthHistory(
    var createdAt: String = "",
    var datetime: String = "",
    var follow_id: Int = 0,
    var id: Int = 0,
    var updatedAt: String = "",
    var worth: String = ""
)
