package com.quavovex.www.quavovex_library.model

/**
 * Holds a list of current-order results; the empty default means a missing field yields no orders.
 */
data class FollowCurrentOrderResp(
        var result: List<FollowCurrentOrderResult> = emptyList()
) : BaseModelBean()
