package com.quavovex.www.quavovex_library.model

/**
 * Defaults to an empty list, so callers can iterate without a null check.
 */
class InvestCoinListResp : BaseModelBean() {
    var result: List<InvestCoinListResult> = emptyList()
}
