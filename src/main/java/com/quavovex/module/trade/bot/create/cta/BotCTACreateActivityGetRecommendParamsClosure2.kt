package com.quavovex.module.trade.bot.create.cta

import com.quavovex.www.quavovex_library.network.rx.ErrorUtils

/**
 * 推荐参数的网络错误
 */
object BotCTACreateActivityGetRecommendParamsClosure2 : (Throwable) -> Unit {
    /**
     * Recommend-params failures go to the shared error handler. No fallback parameters are set
     * here.
     */
    override fun invoke(throwable: Throwable) {
        ErrorUtils.onFailure(throwable)
    }

}
