package com.quavovex.module.trade.spot.grid.widget

import com.quavovex.module.trade.R
import com.frank.www.base_library.application.BaseApplication

object SpotGridSingleStrategyViewLabInputClosure2 : () -> String {
    override fun invoke(): String {
        // The label is read from the application context on every call, so it follows the current
        // locale.
        return BaseApplication.getContext().getString(R.string.lab_only_in)
    }
}
