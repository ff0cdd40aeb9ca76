package com.quavovex.www.quavovex_library.model

/**
 * Result defaults to an empty list when no entries are set.
 */
class BotQueryInfoResp : BaseModelBean() {
    var result: List<BotQueryInfoResult> = emptyList()
}
