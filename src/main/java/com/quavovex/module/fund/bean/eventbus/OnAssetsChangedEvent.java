package com.quavovex.module.fund.bean.eventbus;

/**
 * Marker event with no data; posting it only signals that asset figures should be reloaded.
 */
public class OnAssetsChangedEvent {
}
