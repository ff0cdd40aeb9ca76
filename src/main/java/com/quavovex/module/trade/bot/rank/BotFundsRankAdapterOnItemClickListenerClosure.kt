package com.quavovex.module.trade.bot.rank

/**
 * Default click handler that ignores the position, used where a row click should do nothing.
 */
object BotFundsRankAdapterOnItemClickListenerClosure : (Int) -> Unit {
    override fun invoke(position: Int) {}
}
