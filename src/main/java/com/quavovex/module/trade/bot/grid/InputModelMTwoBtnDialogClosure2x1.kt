package com.quavovex.module.trade.bot.grid

import com.quavovex.www.quavovex_library.dialog.TwoBtnDialog
import com.frank.www.base_library.dialog.BaseDialogUtils
import java.util.concurrent.atomic.AtomicReference

/**
 * Both buttons simply close the dialog held in the reference.
 */
class InputModelMTwoBtnDialogClosure2x1(private val dialog: AtomicReference<TwoBtnDialog?>) :
    BaseDialogUtils.CallBack {
    override fun cancel() {
        // Throws if the reference has not been filled before a button is pressed.
        dialog.get()!!.dismiss()
    }

    override fun ok() {
        dialog.get()!!.dismiss()
    }
}
