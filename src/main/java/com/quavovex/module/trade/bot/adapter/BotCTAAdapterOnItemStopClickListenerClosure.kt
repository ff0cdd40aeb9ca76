package com.quavovex.module.trade.bot.adapter

// Default no-op listener
object BotCTAAdapterOnItemStopClickListenerClosure : (Int) -> Unit{
    /**
     * Does nothing on a stop click; the position argument is ignored.
     */
    override fun invoke(position: Int) {

    }
}
