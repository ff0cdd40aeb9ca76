package com.quavovex.module.trade.bot.create.maker

import com.quavovex.www.quavovex_library.network.rx.ErrorUtils

/**
 * Error handler for the robot creation request; every failure goes straight to the shared network
 * error reporting.
 */
object BotMakerCreateActivityCreateRobotClosure2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ErrorUtils.onFailure(it);
    }
}
