package com.quavovex.www.quavovex_library.manager.alert;

/**
 * Alert direction; flag is the value stored in the type column and matched by AlertPriceManager
 * queries.
 */
public enum AlertAddType {
    Up("0"),
    Down("1");

    public String flag;

    AlertAddType(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
