package com.quavovex.www.quavovex_library.eventbus;

/**
 * Posted when a new ticker came in; it carries nothing, receivers read the latest ticker from the
 * shared ticker map.
 */
public class TransactionTickerMsg {
}
