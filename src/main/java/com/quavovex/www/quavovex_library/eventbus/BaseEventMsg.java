package com.quavovex.www.quavovex_library.eventbus;

/**
 * Base type for several event-bus payloads; it declares no members, so subclasses carry all their
 * own state.
 */
public abstract class BaseEventMsg {
}
