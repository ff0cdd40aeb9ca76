package com.quavovex.www.quavovex_library.model

/**
 * Nested result defaults to a fresh object, so chained access never meets null.
 */
data class BotMyFollowResult(
    var cmd: String = "",
    var result: BotMyFollowResultX = BotMyFollowResultX()
)
