// Stand-in for the NetEase Yidun liveness SDK (vendor AAR, not on Maven Central; native engine): the detector. Its engine is a native
// library with a server-side check, so here it never becomes ready: startDetect reports onReady(false).
package com.netease.nis.alivedetected;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AliveDetector {
    public static String mToken = "";

    private static final AliveDetector INSTANCE = new AliveDetector();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DetectedListener listener;

    private AliveDetector() {
    }

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
    }

    public void init(Context context, NISCameraPreview preview, String businessId) {
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void startDetect() {
        final DetectedListener l = listener;
        if (l != null) {
            main.post(() -> l.onReady(false));
        }
    }

    public void stopDetect() {
    }
}
