// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central; native engine): its log helper, on android.util.Log.
package com.netease.nis.basesdk;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
