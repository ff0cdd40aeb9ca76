package com.quavovex.www.quavovex_library.model

/**
 * Result defaults to an empty list, so callers can iterate without a null check.
 */
class BotProfitListResp : BaseModelBean() {
    var result: List<BotProfitListResult> = emptyList()
}
