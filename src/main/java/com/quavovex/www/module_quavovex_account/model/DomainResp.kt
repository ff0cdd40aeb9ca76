package com.quavovex.www.module_quavovex_account.model

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Result starts as an empty list, so callers can iterate without a null check.
 */
class DomainResp : BaseModelBean() {
    var result = arrayListOf<DomainResult>()
}
