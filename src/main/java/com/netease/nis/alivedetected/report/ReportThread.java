package com.netease.nis.alivedetected.report;

import android.content.Context;

public class ReportThread extends Thread {

    public final Context context;
    public final String sessionToken;
    public final String reportUrl;

    public ReportThread(Context context, String sessionToken, String reportUrl) {
        super();
        this.context = context;
        this.sessionToken = sessionToken;
        this.reportUrl = reportUrl;
    }

    @Override
    public void run() {
        ReportHelper.sendReport(context, sessionToken, reportUrl);
    }
}
