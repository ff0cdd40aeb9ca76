package com.quavovex.module.trade.bot.grid.contract_coin

import com.frank.www.base_library.dialog.BaseDialogUtils

class CCoinGridDetailActivityInitViewsClosure5x1(
    private val activity: CCoinGridDetailActivity
) : BaseDialogUtils.CallBack {
    override fun cancel() {
        activity.mTwoBtnDialog.dismiss()
    }

    /**
     * Dismisses first, and cancels the grid only when the activity holds a loaded order.
     */
    override fun ok() {
        activity.mTwoBtnDialog.dismiss()
        if (activity.gridOrderBean != null) {
            activity.cancelGrid()
        }
    }
}
