package com.quavovex.www.quavovex_library.eventbus;

/**
 * Empty marker event: the event type itself is the whole message.
 */
public class FavoriteClassifyChangedEventMsg {
}
