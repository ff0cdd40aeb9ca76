package com.quavovex.www.quavovex_library.model

/**
 * Pairs a command name with its payload; both default to empty values when absent.
 */
data class FollowWorthHistoryResult(
    var cmd: String = "",
    var result: FollowWorthHistoryResultX = FollowWorthHistoryResultX()
)
