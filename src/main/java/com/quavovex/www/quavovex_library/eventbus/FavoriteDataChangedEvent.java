package com.quavovex.www.quavovex_library.eventbus;

/**
 * Empty marker event with no payload; receivers must reload favorite data themselves.
 */
public class FavoriteDataChangedEvent {
}
