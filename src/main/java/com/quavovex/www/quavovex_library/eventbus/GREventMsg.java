package com.quavovex.www.quavovex_library.eventbus;

/**
 * Empty marker event; receivers act on its type alone.
 */
public class GREventMsg {
}
