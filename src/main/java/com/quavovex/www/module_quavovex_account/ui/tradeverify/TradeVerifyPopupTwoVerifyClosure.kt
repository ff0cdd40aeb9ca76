package com.quavovex.www.module_quavovex_account.ui.tradeverify

import com.quavovex.www.quavovex_library.utils.ShenCeUtils

// No-op verify callback
object TradeVerifyPopupTwoVerifyClosure :
    (Long, String, ShenCeUtils.SafeVerifyType?) -> Unit {
    /**
     * Ignores all three arguments. Pass it where a verify callback is required but nothing should
     * follow.
     */
    override fun invoke(
        sceneId: Long, apiName: String, safeVerifyType: ShenCeUtils.SafeVerifyType?
    ) {
    }
}
