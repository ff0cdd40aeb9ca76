package com.quavovex.www.quavovex_library.model

/**
 * Result defaults to an empty list; other fields come from BaseModelBean.
 */
data class BotMyFollowResp(
    var result: List<BotMyFollowResult> = listOf()
) : BaseModelBean()
