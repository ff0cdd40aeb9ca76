package com.quavovex.www.quavovex_library.eventbus;

/**
 * Empty subclass of BaseEventMsg; only its type distinguishes it.
 */
public class FollowOrderMsg extends BaseEventMsg {
}
