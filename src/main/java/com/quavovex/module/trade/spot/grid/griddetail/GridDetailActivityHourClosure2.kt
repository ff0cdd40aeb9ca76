package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.R
import com.frank.www.base_library.application.BaseApplication

/**
 * Supplies the localized "already run" hour label from the application context.
 */
object GridDetailActivityHourClosure2 : () -> String {
    override fun invoke(): String {
        return BaseApplication.getContext().getString(R.string.grid_already_run_hour)
    }
}
