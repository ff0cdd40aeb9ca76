package com.quavovex.www.quavovex_library.bean;

/**
 * EventBus event: a security binding changed (no type: Google authenticator, 1 phone, 2 email);
 * open security screens refresh on it.
 */
public class BindGoogleEvent {

    private final int type;

    public BindGoogleEvent() {
        this(0);
    }

    public BindGoogleEvent(int type) {
        this.type = type;
    }
}
