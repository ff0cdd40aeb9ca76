package com.quavovex.module.trade.bot.grid.contract.detail

import com.quavovex.module.trade.R
import com.frank.www.base_library.application.BaseApplication

/**
 * Resolves the label through the application context on every call, so it follows the current
 * locale.
 */
object CGridDetailActivityDayClosure2 : () -> String {
    override fun invoke(): String {
        return BaseApplication.getContext().getString(R.string.grid_already_run_day)
    }
}
