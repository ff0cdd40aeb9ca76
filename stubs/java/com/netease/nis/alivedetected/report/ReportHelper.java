// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central): its report helper; no vendor server is called.
package com.netease.nis.alivedetected.report;

import android.content.Context;

public class ReportHelper {
    public static String getIp(Context context) {
        return "";
    }

    public static String getDns(Context context) {
        return "";
    }

    public static void sendReport(Context context, String sessionToken, String reportUrl) {
    }
}
