package com.quavovex.www.module_quavovex_account.ui.commontwoverfy

import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.quavovex.www.module_quavovex_account.ui.accountdrawer.QuavovexOnlineService
import com.frank.www.base_library.dialog.BaseDialogUtils

/**
 * Dialog callback whose confirm button opens online customer service; cancel does nothing.
 */
class CommonVerifyDialogShowClosure1x1(private val dialog: CommonVerifyDialog) : BaseDialogUtils.CallBack {
    override fun cancel() {

    }

    override fun ok() {
        QuavovexOnlineService.startOnlineService(dialog.activity, ShenCeUtils.TrackPage.UNKNOWN_PAGE)
    }
}
