package ai.advance.core;

import org.json.JSONArray;

/**
 * Device, app, hardware and network facts gathered for risk assessment. Getter names come from
 * Android sources noted beside them.
 */
public interface RiskInfoInterface {

    // time
    long infoGatherDate();

    //user Agent
    String getUserAgent();

    // app basic info
    String getAppId();

    String getAppName();

    String getAppVersionName();

    int    getAppVersionCode();

    //OS Basic info
    String getOs();

    String getOsVersion();

    int    getOsVersionInt();


    // hardware
    long   getUpTimeMills();

    String getCPUSerial();

    String getCPUHardware();

    String getCPUArchitecture();

    String getCPUABI();

    String getCPUABI2();

    String getCPUSpeed();

    String getDisplay(); // Build.Display

    String getResolution();

    float  getScreenDensity(); // display.density

    /**
     * Read from system settings, as the trailing note says. Separate from the manual-mode flag
     * below.
     */
    int    getScreenBrightness();  // settings

    int    getScreenManualMode(); // settings

    boolean hasNFCFeature();

    boolean hasNFCHostFeature();

    boolean hasBlueToothLEFeature();

    boolean hasBlueToothFeature();

    boolean hasWIFIFeature();

    boolean hasWIFIDirectFeature();

    String getWIFIMac();

    String getBluetoothMac();

    boolean isOpenGPS();

    boolean hasGPSFeature();

    boolean hasCellular();

    long getRAMFreeMemorySize();

    long getRAMTotalMemorySize();

    /**
     * Paired with the RAM getters and isLowMemory for memory-pressure checks.
     */
    long memoryThreshold();

    long getRomTotalSize();

    long getRomFreeSize();

    long getSDCardSize();

    long getSDCardFreeSize();

    // check

    boolean hasTelephonyFeature();

    boolean hasUSBFeature();

    boolean hasUSBAccessoryFeature();

    String getIMEI();


    //device Info
    String getBoard();

    String getBrand();

    String getBuildDevice();

    String getBuildProduct();

    String getBuildTags();

    String getBuildType();

    String getBuildId();

    String getBuildSerial();

    String getDeviceModel();

    String getHardWare();

    String getManufacturer();

    String getBuildHost();

    String getIncremental();

    String getFingerPrint();

    String getBootLoader();

    String getBuildUser();

    String getBaseBandVersion();

    String getRadioVersion();

    String getCodeName();

    /**
     * Build time as a long, whereas most build fields are strings.
     */
    long   getBuildTime();

    // android info
    String getAndroidId();

    String getAppSignatures();

    boolean appIsDebugMode();

    boolean isRoot();

    boolean isConnectVpn();

    boolean isDeveloperModeOpened();

    // network
    String getTrueIp();
    /**
     * Kept separate from getTrueIp so the two addresses can be compared.
     */
    String getEthIp();

    String getTimeZone();

    String getNetworkType();

    /**
     * Returns a JSON array, not a string, so callers can iterate over the entries.
     */
    JSONArray getRequestedPermissions();

    // battery
    String getBatteryChargeStatus();

    int getBatteryLevel();

    // app status
    boolean isLowMemory();

    long getHeapSize();

    // system status
    long getBootTimes();

    String getCPUCurrentFreq();

    String getCPUMinFreq();

    String getCPUMaxFreq();

    int    getCPUCoreNumber();

}
