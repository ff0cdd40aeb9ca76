package com.quavovex.module.trade.bot.grid.middle

import com.quavovex.module.trade.R
import com.quavovex.www.quavovex_library.network.rx.ErrorUtils
import com.quavovex.www.quavovex_library.utils.rxutils.RxBus
import com.frank.www.base_library.dialog.BaseDialogUtils
import com.frank.www.base_library.toast.ToastUtils

/**
 * Confirm/cancel handler for the two-button dialog that stops this grid strategy; both paths close
 * the dialog first.
 */
class MiddleGridDetailActivityInitViewsClosure5x1(private val activity: MiddleGridDetailActivity) : BaseDialogUtils.CallBack {
    override fun cancel() {
        activity.mTwoBtnDialog.dismiss()
    }

    override fun ok() {
        activity.mTwoBtnDialog.dismiss()
        val map = HashMap<String, Any>()
        map["strategyId"] = activity.orderID
        map["symbol"] = activity.pair
        map["cancelType"] = 6
        activity.mProgressDialog.show()
        // The progress dialog is dismissed in doFinally, so it closes on success and on error
        // alike.
        MiddleGridPresenter.request("baseUGrid/changeGridStatus",map)
                .doFinally { activity.mProgressDialog.dismiss() }
                .subscribe({
                    // Other screens listening on this bus event update after the stop; the toast
                    // and finish only follow a successful request.
                    RxBus.post("stop_middle_u_grid")
                    val context = activity.mContext!!
                    ToastUtils.showShort(context,context.getString(R.string.cancel_pend_suc))
                    activity.finish()
                },{
                    ErrorUtils.onFailure(it)
                })
    }
}
