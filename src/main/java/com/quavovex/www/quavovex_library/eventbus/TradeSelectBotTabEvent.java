package com.quavovex.www.quavovex_library.eventbus;

/**
 * Empty marker event; only its type is seen by receivers.
 */
public class TradeSelectBotTabEvent {
}
