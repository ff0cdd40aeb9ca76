package com.quavovex.www.quavovex_library.model

/**
 * The result defaults to an empty list, so it is never null when the response omits it.
 */
class BotInviteListResp: BaseModelBean() {
    var result: List<BotInviteListResult> = listOf()
}
