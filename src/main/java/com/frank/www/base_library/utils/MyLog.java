package com.frank.www.base_library.utils;

import android.util.Log;

/**
 * App log helper: each call joins its arguments with spaces and logs them under one tag; off
 * until setCanLog(true).
 */
public final class MyLog {

    private static final String TAG = "MyLog";

    private static boolean sCanLog = false;

    private MyLog() {
    }

    public static void setCanLog(boolean canLog) {
        sCanLog = canLog;
    }

    public static boolean isCanLog() {
        return sCanLog;
    }

    public static void info(Object... objects) {
        if (sCanLog) Log.i(TAG, join(objects));
    }

    public static void debug(Object... objects) {
        if (sCanLog) Log.d(TAG, join(objects));
    }

    public static void verbose(Object... objects) {
        if (sCanLog) Log.v(TAG, join(objects));
    }

    public static void error(Throwable throwable) {
        if (sCanLog) Log.e(TAG, String.valueOf(throwable), throwable);
    }

    private static String join(Object... objects) {
        if (objects == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(o);
        }
        return sb.toString();
    }
}
