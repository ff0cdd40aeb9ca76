package com.quavovex.module.trade.spot.grid.griddetail

import com.frank.www.base_library.dialog.BaseDialogUtils

/**
 * Confirm dialog callbacks for stopping the grid shown by GridDetailActivity.
 */
class GridDetailActivityInitViewsClosure5x1(private val activity: GridDetailActivity) : BaseDialogUtils.CallBack {
    override fun cancel() {
        activity.mTwoBtnDialog.dismiss()
    }

    override fun ok() {
        activity.mTwoBtnDialog.dismiss()
        // The dialog is closed first; the stop request then goes out for the activity's order id.
        activity.presenter.finishGrid(activity.orderID)
    }

}
