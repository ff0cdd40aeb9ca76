package com.quavovex.www.quavovex_library.utils.rxutils

import android.content.Context
import com.quavovex.www.quavovex_library.dialog.ProgressDialog

object ProgressDialogManager {

    /**
     * Only one dialog is tracked. showProgress replaces the reference without dismissing the
     * earlier dialog.
     */
    private var progressDialog: ProgressDialog? = null

    fun showProgress(context: Context) {
        progressDialog = ProgressDialog(context)
        progressDialog!!.show()
    }

    fun isShowing(): Boolean {
        return progressDialog?.isShowing ?: false
    }

    /**
     * 隐藏 progressDialog
     */
    fun dismissProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            // Cleared so that isShowing reports false until the next showProgress.
            progressDialog = null
        }
    }

}
