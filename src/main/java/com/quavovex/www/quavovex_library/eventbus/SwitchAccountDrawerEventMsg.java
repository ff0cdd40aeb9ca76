package com.quavovex.www.quavovex_library.eventbus;

/**
 * Asks the main screen to open (true) or close (false) the account drawer.
 */
public class SwitchAccountDrawerEventMsg {

    private final boolean open;

    public SwitchAccountDrawerEventMsg(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
