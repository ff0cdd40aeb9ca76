package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import com.quavovex.module.trade.R

class GridConfirmationDialogLabInputClosure2(private val context: Context) : () -> String {

    /**
     * Resolves the label text lazily from the held context each time it is invoked.
     */
    override fun invoke(): String {
        return context.getString(R.string.btr_tv_input)
    }
}
