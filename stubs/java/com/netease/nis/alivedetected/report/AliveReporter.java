// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central): its event reporter; events are logged, not sent.
package com.netease.nis.alivedetected.report;

import com.netease.nis.basesdk.Logger;

public class AliveReporter {
    private static final AliveReporter INSTANCE = new AliveReporter();

    public static AliveReporter getInstance() {
        return INSTANCE;
    }

    public void report(String type, String token, String code, String msg, String extra) {
        Logger.d("AliveReporter", type + " " + code + " " + msg);
    }
}
