package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.apm.api.FuncTrackUtil

/**
 * Reports a successful Geetest captcha call, timed from the dialog's geetStartTime, under the
 * current tracked event.
 */
class CommonVerifyDialogInitViewsClosure2x1(private val dialog: CommonVerifyDialog) : Function1<String?, Unit> {
    override fun invoke(code: String?) {
        FuncTrackUtil.trackFunc(FuncTrackUtil.mCurrentEventName, null, 1, null, dialog.geetStartTime, "/v1/captcha/gt")
    }
}
