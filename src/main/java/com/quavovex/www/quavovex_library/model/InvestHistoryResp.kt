package com.quavovex.www.quavovex_library.model

/**
 * The result list defaults to empty, so callers can iterate it without a null check.
 */
class InvestHistoryResp : BaseModelBean() {
    /**
     * Each element pairs a cmd string with its own nested result.
     */
    var result: List<InvestHistoryResult> = emptyList()
}
