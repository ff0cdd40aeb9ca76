package com.quavovex.www.module_kline;

import android.os.SystemClock;

import com.quavovex.www.quavovex_library.bugly.CrashReportManager;

/**
 * Wraps a chart data failure so crash reports tag it; report() throttles to one report per 3
 * seconds and at most 5 per process.
 */
public class KLineDataException extends Throwable {
    public static long sLastReportTime = 0;
    public static long sReportCount = 0;

    private KLineDataException(Throwable e) {
        super(e);
    }

    public static void report(Throwable e) {
        long now = SystemClock.elapsedRealtime();
        // Within 3000 ms of the last successful report, further errors are dropped.
        if (now - sLastReportTime < 3000) {
            return;
        }
        if (sReportCount >= 5) {
            return;
        }
        try {
            CrashReportManager.report(new KLineDataException(e));
            // Time and count advance only after the report call returns, so a throwing report does
            // not use up the quota.
            sLastReportTime = now;
            sReportCount++;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
