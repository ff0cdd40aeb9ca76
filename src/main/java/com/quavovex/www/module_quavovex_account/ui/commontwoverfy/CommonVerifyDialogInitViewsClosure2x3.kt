package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.model.LoginParams
import com.quavovex.www.quavovex_library.utils.ShenCeUtils

/**
 * Runs once the captcha passes: flags the code as sent, shows progress, then requests the SMS code
 * for this login type.
 */
class CommonVerifyDialogInitViewsClosure2x3(private val dialog: CommonVerifyDialog, private val params: LoginParams) : Function0<Unit> {
    override fun invoke() {
        dialog.isSend = true
        dialog.showpProgressDialog()

        // Null when no Geetest manager exists; both requests below accept a null captcha parameter
        // map.
        val gtParam = dialog.gT3GeetestManager?.getGtParam()
        when (params.type) {
            // type 3: the code is sent to a phone number that is being bound
            3 -> {
                // apiName and startTime are set before the request so its result can be timed and
                // tagged with this endpoint.
                dialog.apiName = "user/bindPhoneAsk"
                dialog.startTime = System.currentTimeMillis()
                dialog.presenter.requestBindPhoneSmsCode(params, gtParam)
            }
            else -> {
                dialog.startTime = System.currentTimeMillis()
                dialog.mSafeVerifyType = ShenCeUtils.SafeVerifyType.SMS
                dialog.apiName = "user/phoneConfirmAsk"
                dialog.presenter.smsConfirmAsk(gtParam)
            }
        }
    }
}
