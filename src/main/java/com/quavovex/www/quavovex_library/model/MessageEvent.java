package com.quavovex.www.quavovex_library.model;

/**
 * Event payload: msgType tells receivers how to cast data.
 */
public class MessageEvent {
    public Object data;
    public int msgType;
}
