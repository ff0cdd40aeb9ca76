package com.quavovex.www.quavovex_library.manager

import com.quavovex.www.quavovex_library.model.SupportBean

/**
 * Process-wide holder for the share support info. It is null until initialised.
 */
object ShareSupportManager {
    var support: SupportBean? = null

    fun initSupportInfo(support: SupportBean) {
        ShareSupportManager.support = support
    }

}
