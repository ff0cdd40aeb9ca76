package com.quavovex.www.quavovex_library.model

/**
 * The result defaults to an empty list, so an absent result reads as no orders rather than null.
 */
data class FollowOrderListResp(
    var result: List<FollowOrderListResult> = listOf()
) : BaseModelBean()
