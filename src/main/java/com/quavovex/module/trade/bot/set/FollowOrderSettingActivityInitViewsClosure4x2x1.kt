package com.quavovex.module.trade.bot.set

import com.frank.www.base_library.dialog.BaseDialogUtils

/**
 * Confirm-dialog callback: confirming turns automatic payment on; cancelling changes nothing.
 */
class FollowOrderSettingActivityInitViewsClosure4x2x1(activity: FollowOrderSettingActivity) : BaseDialogUtils.CallBack{
    private val activity: FollowOrderSettingActivity = activity
    override fun ok() {
        activity.updateAutoPay(true)
    }

    override fun cancel() {

    }
}
