package com.quavovex.www.quavovex_library.model

/**
 * isApplied is an Int flag defaulting to 0, not a Boolean.
 */
data class BotIsApplied(
    var isApplied: Int=0
)
