package com.quavovex.module.trade.contract_coin

import com.quavovex.www.quavovex_library.utils.ShenCeUtils
import com.frank.www.base_library.dialog.BaseDialogUtils

class CoinRepositoriesFragmentMClossAllConfirmDialogClosure2x1x1(private val fragment: CoinRepositoriesFragment) : BaseDialogUtils.CallBack {

    /**
     * Records the tracking event before closing all positions, so the event is sent even if the
     * close fails.
     */
    override fun ok() {
        ShenCeUtils.trackFuture(fragment.mActivity, "", "\u4e00\u952e\u5e73\u4ed3", false, "", "")
        fragment.onekeyCloseAll()
    }

    /**
     * Does nothing on cancel, so dismissing the dialog leaves every position open.
     */
    override fun cancel() {
    }
}
