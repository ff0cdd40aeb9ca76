package ai.advance.sdk;

import ai.advance.common.GdCommonJar;
import ai.advance.common.utils.NetUtil;
import ai.advance.common.utils.ScreenUtil;
import ai.advance.enums.DeviceType;

import android.app.Application;

/**
 * Holds process-wide SDK state in static fields; every setter overwrites the previous value.
 */
public class GuardianSDK {

    private static Application application;
    private static String userId;
    public static boolean isEmulator = false;

    public static void bindUser(String userId) {
        GuardianSDK.userId = userId;
    }

    public static Application getApplicationContext() {
        return application;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Must be called before isNetworkEnable, which reads the stored application through
     * getApplicationContext.
     */
    public static void initGuardianSDK(Application application) {
        GuardianSDK.application = application;
        ScreenUtil.init(GuardianSDK.application);
    }

    /**
     * desc 网络是否可用
     */
    public static boolean isNetworkEnable() {
        return NetUtil.isNetWorkEnable(getApplicationContext());
    }

    /**
     * desc 设置是否在 debug 模式下输出日志
     */
    public static void setDebugLogEnable(boolean debugLogEnable) {
        // Writes a shared static flag, so the change applies to all later logging.
        GdCommonJar.DEBUG_LOG_ENABLE = debugLogEnable;
    }

    /**
     * DeviceType: Physical Device or Emulator
     *
     */
    public static void setDeviceType(DeviceType deviceType) {
        // Any value other than Emulator clears the flag.
        GuardianSDK.isEmulator = deviceType == DeviceType.Emulator;
    }

    /**
     * desc 设置日志印用开关
     */
    public static void setLogEnable(boolean logEnable) {
        GdCommonJar.SDK_LOG_ENABLE = logEnable;
    }

    /**
     * desc 设置 log 印前缀
     */
    public static void setLogPrefix(String prefix) {
        GdCommonJar.LOG_PREFIX = prefix;
    }

}
