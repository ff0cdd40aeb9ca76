// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.liveness.lib;

import android.app.Application;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** Keeps the settings; the detection engine itself is not available, so no licence is ever accepted. */
public class GuardianLivenessDetectionSDK {

    public static final String NOT_AVAILABLE = "LIVENESS_SDK_NOT_AVAILABLE";

    private static Application application;
    private static Market market;
    private static boolean detectOcclusion;
    private static boolean sdkHandlesCameraPermission;
    private static boolean randomActions;
    private static List<Detector.DetectionType> actionSequence;

    public static void init(Application app, Market m, boolean isDebug) {
        application = app;
        market = m;
    }

    public static void isDetectOcclusion(boolean detect) {
        detectOcclusion = detect;
    }

    public static void letSDKHandleCameraPermission() {
        sdkHandlesCameraPermission = true;
    }

    public static void setActionSequence(boolean shuffle, Detector.DetectionType... types) {
        randomActions = shuffle;
        actionSequence = Arrays.asList(types);
    }

    /** Returns the check status; without the vendor engine the licence can't be checked. */
    public static String setLicenseAndCheck(String license) {
        return NOT_AVAILABLE;
    }

    public static Context getApplicationContext() {
        return application;
    }
}
