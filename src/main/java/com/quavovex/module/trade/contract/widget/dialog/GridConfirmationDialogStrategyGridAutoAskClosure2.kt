package com.quavovex.module.trade.contract.widget.dialog

import android.content.Context
import com.quavovex.module.trade.model.ask_grid_auto_trade
import com.frank.www.base_library.net.BaseRequestModel

class GridConfirmationDialogStrategyGridAutoAskClosure2(private val context: Context) : () -> BaseRequestModel<*, *> {

    /**
     * Each call builds a fresh grid auto-trade request model from the held context.
     */
    override fun invoke(): BaseRequestModel<*, *> {
        return ask_grid_auto_trade.build(context)
    }
}
