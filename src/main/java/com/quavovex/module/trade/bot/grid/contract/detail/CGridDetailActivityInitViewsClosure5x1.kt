package com.quavovex.module.trade.bot.grid.contract.detail

import com.frank.www.base_library.dialog.BaseDialogUtils

class CGridDetailActivityInitViewsClosure5x1(private val activity: CGridDetailActivity) :
    BaseDialogUtils.CallBack {
    override fun cancel() {
        activity.mTwoBtnDialog.dismiss()
    }

    /**
     * The dialog is dismissed first in both branches; cancelling only proceeds when an order bean
     * is present.
     */
    override fun ok() {
        activity.mTwoBtnDialog.dismiss()
        if (activity.gridOrderBean != null) {
            activity.cancelGrid()
        }
    }
}
