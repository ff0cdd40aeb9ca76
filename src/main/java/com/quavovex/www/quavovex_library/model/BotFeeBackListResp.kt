package com.quavovex.www.quavovex_library.model

class BotFeeBackListResp : BaseModelBean() {
    /**
     * Starts as an empty list, so callers can iterate without a null check.
     */
    var result: List<BotFeeBackListResult> = emptyList()
}
