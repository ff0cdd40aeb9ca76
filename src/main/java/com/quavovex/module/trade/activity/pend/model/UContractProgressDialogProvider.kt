package com.quavovex.module.trade.activity.pend.model

import android.content.Context

import com.quavovex.www.quavovex_library.dialog.ProgressDialog

/**
 * Lazy factory so the dialog is built only on the first cancel.
 */
class UContractProgressDialogProvider(private val mContext: Context) : () -> ProgressDialog {
    override fun invoke(): ProgressDialog {
        return ProgressDialog(mContext)
    }
}
