package com.quavovex.www.quavovex_library.model

/**
 * Every property has a default, so an instance exists even when a field is absent, and result is
 * never null.
 */
data class FollowOrderListResult(
    var cmd: String = "",
    var result: FollowOrderListResultX = FollowOrderListResultX()
)
