package ai.advance.common;

/**
 * Process-wide logging switches read by LogUtil on every call, so changes take effect immediately.
 */
public class GdCommonJar {
    public static boolean SDK_LOG_ENABLE = true;
    public static boolean DEBUG_LOG_ENABLE = false;
    public static String LOG_PREFIX = "Guardian";

    public static void initLogUtil(boolean SDK_LOG_ENABLE, boolean DEBUG_LOG_ENABLE, String LOG_PREFIX) {
        GdCommonJar.SDK_LOG_ENABLE = SDK_LOG_ENABLE;
        GdCommonJar.DEBUG_LOG_ENABLE = DEBUG_LOG_ENABLE;
        GdCommonJar.LOG_PREFIX = LOG_PREFIX;
    }
}
