package com.quavovex.module.trade.bean

import com.quavovex.www.quavovex_library.model.BaseModelBean

/**
 * Adds only a message, defaulting to empty rather than null.
 */
class JoinBean : BaseModelBean() {
    var message = ""
}
