// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.core;

import ai.advance.common.utils.NetUtil;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.TimeZone;

import org.json.JSONArray;

/** Device and app facts read from the plain Android APIs; hardware ids and MAC/IP addresses are left empty. */
public class RiskInfoInterfaceImpl implements RiskInfoInterface {

    private final Context context;

    public RiskInfoInterfaceImpl(Context context) {
        this.context = context;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private JSONArray requestedPermissions() {
        JSONArray array = new JSONArray();
        PackageInfo info = packageInfo();
        if (info != null && info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                array.put(permission);
            }
        }
        return array;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    private boolean feature(String name) {
        return context.getPackageManager().hasSystemFeature(name);
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.getMemoryInfo(info);
        }
        return info;
    }

    @Override
    public long infoGatherDate() {
        return System.currentTimeMillis();
    }

    @Override
    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    @Override
    public String getAppId() {
        return context.getPackageName();
    }

    @Override
    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    @Override
    public String getAppVersionName() {
        return packageInfo() == null ? "" : packageInfo().versionName;
    }

    @Override
    public int getAppVersionCode() {
        return packageInfo() == null ? 0 : packageInfo().versionCode;
    }

    @Override
    public String getOs() {
        return "android";
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public int getOsVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public long getUpTimeMills() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public String getCPUSerial() {
        return "";
    }

    @Override
    public String getCPUHardware() {
        return Build.HARDWARE;
    }

    @Override
    public String getCPUArchitecture() {
        return System.getProperty("os.arch", "");
    }

    @Override
    public String getCPUABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    @Override
    public String getCPUABI2() {
        return Build.SUPPORTED_ABIS.length > 1 ? Build.SUPPORTED_ABIS[1] : "";
    }

    @Override
    public String getCPUSpeed() {
        return "";
    }

    @Override
    public String getDisplay() {
        return Build.DISPLAY;
    }

    @Override
    public String getResolution() {
        return metrics().widthPixels + "*" + metrics().heightPixels;
    }

    @Override
    public float getScreenDensity() {
        return metrics().density;
    }

    @Override
    public int getScreenBrightness() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    @Override
    public int getScreenManualMode() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
    }

    @Override
    public boolean hasNFCFeature() {
        return feature(PackageManager.FEATURE_NFC);
    }

    @Override
    public boolean hasNFCHostFeature() {
        return feature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }

    @Override
    public boolean hasBlueToothLEFeature() {
        return feature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    @Override
    public boolean hasBlueToothFeature() {
        return feature(PackageManager.FEATURE_BLUETOOTH);
    }

    @Override
    public boolean hasWIFIFeature() {
        return feature(PackageManager.FEATURE_WIFI);
    }

    @Override
    public boolean hasWIFIDirectFeature() {
        return feature(PackageManager.FEATURE_WIFI_DIRECT);
    }

    @Override
    public String getWIFIMac() {
        return "";
    }

    @Override
    public String getBluetoothMac() {
        return "";
    }

    @Override
    public boolean isOpenGPS() {
        return false;
    }

    @Override
    public boolean hasGPSFeature() {
        return feature(PackageManager.FEATURE_LOCATION_GPS);
    }

    @Override
    public boolean hasCellular() {
        return feature(PackageManager.FEATURE_TELEPHONY);
    }

    @Override
    public long getRAMFreeMemorySize() {
        return memoryInfo().availMem;
    }

    @Override
    public long getRAMTotalMemorySize() {
        return memoryInfo().totalMem;
    }

    @Override
    public long memoryThreshold() {
        return memoryInfo().threshold;
    }

    @Override
    public long getRomTotalSize() {
        return Environment.getDataDirectory().getTotalSpace();
    }

    @Override
    public long getRomFreeSize() {
        return Environment.getDataDirectory().getFreeSpace();
    }

    @Override
    public long getSDCardSize() {
        return context.getFilesDir().getTotalSpace();
    }

    @Override
    public long getSDCardFreeSize() {
        return context.getFilesDir().getFreeSpace();
    }

    @Override
    public boolean hasTelephonyFeature() {
        return feature(PackageManager.FEATURE_TELEPHONY);
    }

    @Override
    public boolean hasUSBFeature() {
        return feature(PackageManager.FEATURE_USB_HOST);
    }

    @Override
    public boolean hasUSBAccessoryFeature() {
        return feature(PackageManager.FEATURE_USB_ACCESSORY);
    }

    @Override
    public String getIMEI() {
        return "";
    }

    @Override
    public String getBoard() {
        return Build.BOARD;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getBuildDevice() {
        return Build.DEVICE;
    }

    @Override
    public String getBuildProduct() {
        return Build.PRODUCT;
    }

    @Override
    public String getBuildTags() {
        return Build.TAGS;
    }

    @Override
    public String getBuildType() {
        return Build.TYPE;
    }

    @Override
    public String getBuildId() {
        return Build.ID;
    }

    @Override
    public String getBuildSerial() {
        return "";
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getHardWare() {
        return Build.HARDWARE;
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getBuildHost() {
        return Build.HOST;
    }

    @Override
    public String getIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    @Override
    public String getFingerPrint() {
        return Build.FINGERPRINT;
    }

    @Override
    public String getBootLoader() {
        return Build.BOOTLOADER;
    }

    @Override
    public String getBuildUser() {
        return Build.USER;
    }

    @Override
    public String getBaseBandVersion() {
        return Build.getRadioVersion();
    }

    @Override
    public String getRadioVersion() {
        return Build.getRadioVersion();
    }

    @Override
    public String getCodeName() {
        return Build.VERSION.CODENAME;
    }

    @Override
    public long getBuildTime() {
        return Build.TIME;
    }

    @Override
    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getAppSignatures() {
        return "";
    }

    @Override
    public boolean appIsDebugMode() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean isRoot() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    @Override
    public boolean isConnectVpn() {
        return false;
    }

    @Override
    public boolean isDeveloperModeOpened() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    @Override
    public String getTrueIp() {
        return "";
    }

    @Override
    public String getEthIp() {
        return "";
    }

    @Override
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    @Override
    public String getNetworkType() {
        return NetUtil.isNetWorkEnable(context) ? "connected" : "none";
    }

    @Override
    public JSONArray getRequestedPermissions() {
        return requestedPermissions();
    }

    @Override
    public String getBatteryChargeStatus() {
        return "";
    }

    @Override
    public int getBatteryLevel() {
        return 0;
    }

    @Override
    public boolean isLowMemory() {
        return memoryInfo().lowMemory;
    }

    @Override
    public long getHeapSize() {
        return Runtime.getRuntime().maxMemory();
    }

    @Override
    public long getBootTimes() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    @Override
    public String getCPUCurrentFreq() {
        return "";
    }

    @Override
    public String getCPUMinFreq() {
        return "";
    }

    @Override
    public String getCPUMaxFreq() {
        return "";
    }

    @Override
    public int getCPUCoreNumber() {
        return Runtime.getRuntime().availableProcessors();
    }
}
