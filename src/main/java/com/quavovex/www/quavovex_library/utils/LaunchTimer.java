package com.quavovex.www.quavovex_library.utils;

/**
 * Both record methods are empty, so calling them has no effect.
 */
public class LaunchTimer {

    private static long sTime;

    public static void startRecord() {
    }

    public static void stopRecord() {
        stopRecord("");
    }

    public static void stopRecord(String tag) {
    }
}
