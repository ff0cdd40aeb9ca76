package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

/**
 * No-op failure listener used as the default when no handler is supplied.
 */
object CommonVerifyDialogVerifyFailureListenerClosure : Function1<String?, Unit> {
    override fun invoke(code: String?) {

    }

}
