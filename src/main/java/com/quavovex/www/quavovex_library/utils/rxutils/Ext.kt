package com.quavovex.www.quavovex_library.utils.rxutils

import android.content.Context

object Ext {

    /**
     * Key of the latest caller that asked for the dialog. Only that caller, or a call with an
     * empty key, may dismiss it.
     */
    private var key: String = ""

    fun loading(context: Context, msg: String = "",
                isShow: Boolean = true,
                key: String) {
        if (!isShow) return
        this.key = key
        // One dialog is shared. A second caller takes ownership of it but does not open another
        // one.
        if (ProgressDialogManager.isShowing()) return
        ProgressDialogManager.showProgress(context)
    }


    fun dismissLoading(key: String = "") {
        // An empty key always dismisses. A key that is not the latest owner's is ignored.
        if (key.isNotEmpty() && this.key!=key){
            return
        }
        if (ProgressDialogManager.isShowing()) {
            ProgressDialogManager.dismissProgress()
        }
    }

}
