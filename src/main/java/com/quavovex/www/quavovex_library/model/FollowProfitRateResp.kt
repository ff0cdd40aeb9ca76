package com.quavovex.www.quavovex_library.model

/**
 * Result here is not FollowProfitRate; the default is an empty list, never null.
 */
data class FollowProfitRateResp(
    var result: List<Result> = listOf()
) : BaseModelBean() {
}
