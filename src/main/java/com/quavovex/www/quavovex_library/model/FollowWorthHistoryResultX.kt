package com.quavovex.www.quavovex_library.model

/**
 * Count is kept separately from rows and is not derived from the list size.
 */
data class FollowWorthHistoryResultX(
    var count: Int = 0,
    var rows: ArrayList<FollowWorthHistory> = arrayListOf()
)
