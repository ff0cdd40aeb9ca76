package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

/**
 * No-op success listener that ignores the verified code.
 */
object CommonVerifyDialogVerifySuccessListenerClosure : Function1<String, Unit> {
    override fun invoke(code: String) {
    }
}
