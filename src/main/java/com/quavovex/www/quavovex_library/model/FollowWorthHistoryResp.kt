package com.quavovex.www.quavovex_library.model

/**
 * Defaults to an empty list, so a missing result field yields no entries rather than null.
 */
data class FollowWorthHistoryResp(
    var result: List<FollowWorthHistoryResult> = emptyList()
) : BaseModelBean()
