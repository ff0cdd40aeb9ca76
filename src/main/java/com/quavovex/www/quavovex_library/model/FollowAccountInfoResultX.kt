package com.quavovex.www.quavovex_library.model

/**
 * Extra nesting level holding the FollowAccountInfo; defaults to an empty instance so field access
 * never needs a null check.
 */
data class FollowAccountInfoResultX(
        var result: FollowAccountInfo = FollowAccountInfo()
)
