package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.R
import com.frank.www.base_library.application.BaseApplication

/**
 * Supplies the localized "already run" minute label from the application context.
 */
object GridDetailActivityMinuClosure2 : () -> String {
    override fun invoke(): String {
        return BaseApplication.getContext().getString(R.string.grid_already_run_min)
    }
}
