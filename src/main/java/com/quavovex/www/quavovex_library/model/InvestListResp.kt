package com.quavovex.www.quavovex_library.model

/**
 * The result list defaults to empty, so callers can iterate it without a null check.
 */
class InvestListResp : BaseModelBean() {
    var result: List<InvestListResult> = emptyList()
}
