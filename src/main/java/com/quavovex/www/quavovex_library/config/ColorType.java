package com.quavovex.www.quavovex_library.config;

/**
 * The int values are the stored form of the colour setting, so they must not be renumbered.
 */
public enum ColorType {
    RISE(1),      // 绿色代表涨
    FALL(2),      // 红色代表涨
    AUTO(3);      // 趋势

    private int value;

    ColorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
