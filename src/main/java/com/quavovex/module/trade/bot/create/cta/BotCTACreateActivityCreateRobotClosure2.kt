package com.quavovex.module.trade.bot.create.cta

import com.quavovex.www.quavovex_library.network.rx.ErrorUtils

/**
 * 处理创建机器人网络请求的错误
 */
object BotCTACreateActivityCreateRobotClosure2 : (Throwable) -> Unit {
    /**
     * Every failure of the create-robot request goes to the shared error handler. Nothing is
     * retried here.
     */
    override fun invoke(throwable: Throwable) {
        ErrorUtils.onFailure(throwable)
    }

}
