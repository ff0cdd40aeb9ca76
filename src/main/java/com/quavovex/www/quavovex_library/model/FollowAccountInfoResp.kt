package com.quavovex.www.quavovex_library.model

/**
 * Wraps a list of account-info results; defaults to an empty list so callers can iterate without a
 * null check.
 */
data class FollowAccountInfoResp(
        var result: List<FollowAccountInfoResult> = emptyList()
) : BaseModelBean()
