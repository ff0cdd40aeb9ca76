package com.quavovex.www.quavovex_library.model

/**
 * Holds one more nested level, which also defaults to a fresh instance.
 */
data class BotMyFollowResultX(
    var result: BotMyFollowResultXX = BotMyFollowResultXX()
)
