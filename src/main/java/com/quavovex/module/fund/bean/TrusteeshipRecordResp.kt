package com.quavovex.module.fund.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

class TrusteeshipRecordResp : BaseModelBean() {
    /**
     * Starts as an empty list, so readers see no records rather than null before any data arrives.
     */
    var result = listOf<TrusteeshipResult>()
}
