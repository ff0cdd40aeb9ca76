package com.quavovex.module.trade.bot.event

/**
 * Posted on the event bus when a custom grid's lowest price or price step is edited, so what
 * shows the least order price can work it out again.
 */
class RefreshMinPriceEvent
