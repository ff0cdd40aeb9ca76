package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.utils.ShenCeUtils

/**
 * No-op listener for verify start time, endpoint and verify type.
 */
object CommonVerifyDialogVerifyStartTimeListenerClosure : Function3<Long, String, ShenCeUtils.SafeVerifyType?, Unit> {
    override fun invoke(time: Long, api: String, type: ShenCeUtils.SafeVerifyType?) {
    }
}
