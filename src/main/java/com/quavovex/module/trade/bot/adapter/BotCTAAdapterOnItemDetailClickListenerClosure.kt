package com.quavovex.module.trade.bot.adapter

// Default no-op listener
object BotCTAAdapterOnItemDetailClickListenerClosure : (Int) -> Unit{
    /**
     * Does nothing on a detail click; the position argument is ignored.
     */
    override fun invoke(position: Int) {

    }
}
