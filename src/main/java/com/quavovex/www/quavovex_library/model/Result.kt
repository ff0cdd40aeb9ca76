package com.quavovex.www.quavovex_library.model

/**
 * Both fields have defaults, so a response without them still yields an empty command and an empty
 * rate list.
 */
data class Result(
        var cmd: String = "",
        var result: ArrayList<FollowProfitRate> = arrayListOf()
)
