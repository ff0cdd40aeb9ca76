package com.quavovex.privolix.util.log;

import android.os.SystemClock;

/**
 * time helpers for logging, based on the elapsed realtime clock.
 */
public final class LogTime {




    private LogTime() {

    }


    /**
     * start must come from getLogTime; mixing wall-clock time gives meaningless results.
     */
    public static long getElapsedMillis(long start) {
        long now = getLogTime();
        return now - start;
    }

    public static long getLogTime() {
        // Elapsed since boot, including sleep; unaffected by wall-clock changes.
        long timeMillis = SystemClock.elapsedRealtime();
        return timeMillis;
    }

}
