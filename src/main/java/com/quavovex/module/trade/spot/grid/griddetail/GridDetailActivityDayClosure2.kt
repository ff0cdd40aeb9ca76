package com.quavovex.module.trade.spot.grid.griddetail

import com.quavovex.module.trade.R
import com.frank.www.base_library.application.BaseApplication

/**
 * Supplies the localized "already run" day label from the application context, so no Activity is
 * needed.
 */
object GridDetailActivityDayClosure2 : () -> String {
    override fun invoke(): String {
        return BaseApplication.getContext().getString(R.string.grid_already_run_day)
    }
}
