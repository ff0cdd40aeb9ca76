package com.quavovex.module.trade.bot.adapter

// Default no-op listener
object BotCTAAdapterOnItemStartClickListenerClosure : (Int) -> Unit{
    /**
     * Does nothing on a start click; the position argument is ignored.
     */
    override fun invoke(position: Int) {

    }
}
