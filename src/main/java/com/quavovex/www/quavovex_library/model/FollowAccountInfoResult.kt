package com.quavovex.www.quavovex_library.model

/**
 * Pairs a cmd string with its nested payload; both default to empty values rather than null.
 */
data class FollowAccountInfoResult(
        var cmd: String = "",
        var result: FollowAccountInfoResultX = FollowAccountInfoResultX()
)
