package com.quavovex.www.quavovex_library.model

class InvestDetailResp : BaseModelBean() {
    /**
     * Starts as an empty list, so reading it never yields null when nothing is assigned.
     */
    var result: List<InvestDetailResult> = listOf()
}
