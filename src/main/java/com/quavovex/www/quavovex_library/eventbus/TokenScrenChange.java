package com.quavovex.www.quavovex_library.eventbus;

/**
 * Empty subclass of BaseEventMsg used as a type-only signal.
 */
public class TokenScrenChange extends BaseEventMsg {
}
