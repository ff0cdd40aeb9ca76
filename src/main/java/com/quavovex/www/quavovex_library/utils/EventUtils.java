package com.quavovex.www.quavovex_library.utils;

/**
 * Debounces taps: a tap counts only when at least {@link #MIN_DELAY_TIME} ms have passed since the
 * previous one.
 */
public class EventUtils {
    private static final long MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /** True when this tap counts (the previous one was long enough ago); every call restarts the interval. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean counts = now - lastClickTime >= MIN_DELAY_TIME;
        lastClickTime = now;
        return counts;
    }
}
