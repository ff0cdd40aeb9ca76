package ai.advance.common.utils;

import ai.advance.common.GdCommonJar;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging gated by GdCommonJar switches; null or empty messages are never logged.
 */
public class LogUtil {
    private static boolean isSdkLogEnabled(){
        return GdCommonJar.SDK_LOG_ENABLE;
    }

    private static boolean isDebugLogEnabled(){
        return GdCommonJar.DEBUG_LOG_ENABLE;
    }

    private static String getLogPrefix() {
        return GdCommonJar.LOG_PREFIX;
    }

    private static boolean isNotEmpty(String str){
        return !TextUtils.isEmpty(str);
    }
    /**
     * SDK logs use tag prefix plus "-sdk", e.g. "Guardian-sdk" with the default prefix.
     */
    public static void sdkLog(String msg) {
        if (isSdkLogEnabled() && isNotEmpty(msg))
            Log.d(getLogPrefix() + "-sdk", msg);
    }

    public static void sdkLogE(String msg) {
        if (isSdkLogEnabled() && isNotEmpty(msg))
            Log.e(getLogPrefix() + "-sdk", msg);
    }

    public static void sdkLogI(String msg) {
        if (isSdkLogEnabled() && isNotEmpty(msg))
            Log.i(getLogPrefix() + "-sdk", msg);
    }

    public static void sdkLogW(String msg) {
        if (isSdkLogEnabled() && isNotEmpty(msg))
            Log.w(getLogPrefix() + "-sdk", msg);
    }


    /**
     * Debug logs use tag prefix plus "-debug-" plus tag, e.g. "Guardian-debug-Camera", and need
     * DEBUG_LOG_ENABLE, which is off by default.
     */
    public static void debug(String tag, String msg) {
        if (isDebugLogEnabled() && isNotEmpty(msg))
            Log.d(getLogPrefix() + "-debug-" + tag, msg);
    }

    public static void debugE(String tag, String msg) {
        if (isDebugLogEnabled() && isNotEmpty(msg))
            Log.e(getLogPrefix() + "-debug-" + tag, msg);
    }

    public static void debugI(String tag, String msg) {
        if (isDebugLogEnabled() && isNotEmpty(msg))
            Log.i(getLogPrefix() + "-debug-" + tag, msg);
    }

    public static void debugW(String tag, String msg) {
        if (isDebugLogEnabled() && isNotEmpty(msg))
            Log.w(getLogPrefix() + "-debug-" + tag, msg);
    }
}
