package com.quavovex.www.quavovex_library.model

/**
 * Unlike BotIsAppliedResp, this is a plain class, so equals and toString are not generated.
 */
class BotIsFollowAccountResp: BaseModelBean()   {
    var result: List<BotIsFollowAccountResult> = listOf()
}
