package com.quavovex.module.trade.bot.adapter

/**
 * Stateless no-op handler taking a position; invoking it with any index does nothing.
 */
object BotMyFollowOrderAdapterOnItemStopClickListenerClosure: (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
