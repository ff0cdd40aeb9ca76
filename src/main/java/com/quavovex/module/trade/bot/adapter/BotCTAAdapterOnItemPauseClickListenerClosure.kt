package com.quavovex.module.trade.bot.adapter

// Default no-op listener
object BotCTAAdapterOnItemPauseClickListenerClosure : (Int) -> Unit{
    /**
     * Does nothing on a pause click; the position argument is ignored.
     */
    override fun invoke(position: Int) {

    }
}
