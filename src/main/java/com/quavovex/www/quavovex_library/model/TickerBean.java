package com.quavovex.www.quavovex_library.model;

/**
 * Data object of the quick/coin/ticker reply; callers only need to know it arrived.
 */
public class TickerBean {
}
