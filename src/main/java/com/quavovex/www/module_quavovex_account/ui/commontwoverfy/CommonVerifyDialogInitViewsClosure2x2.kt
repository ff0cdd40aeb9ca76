package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil

/**
 * Reports a failed Geetest captcha call; the callback's string argument is sent as the error code.
 */
class CommonVerifyDialogInitViewsClosure2x2(private val dialog: CommonVerifyDialog) : Function1<String?, Unit> {
    override fun invoke(aVoid: String?) {
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 0, aVoid, dialog.geetStartTime, "/v1/captcha/gt")
    }
}
