package ai.advance.event;

import ai.advance.common.utils.JsonUtils;
import ai.advance.core.PermissionUtils;
import ai.advance.core.RiskInfoInterfaceImpl;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RiskEvent extends BusinessEventsParent {
    public RiskInfoInterfaceImpl riskInfo;

    public RiskEvent(Context context, String projectKey, String bizType) {
        super(context, projectKey, bizType);
        riskInfo = new RiskInfoInterfaceImpl(context);
    }

    private void addNetworkInfo() {
        addEventInfo("eth_ip", riskInfo.getEthIp());
        addEventInfo("true_ip", riskInfo.getTrueIp());
    }

    private void addAppInfo() {
        addEventInfo("app_is_debug_mode", riskInfo.appIsDebugMode());
        addEventInfo("app_name", riskInfo.getAppName());
        addEventInfo("app_version_code", riskInfo.getAppVersionCode());
        addEventInfo("app_version_name", riskInfo.getAppVersionName());
        addEventInfo("app_package_name", riskInfo.getAppId());
        addEventInfo("app_signatures", riskInfo.getAppSignatures());
        addEventInfo("app_requested_permissions", riskInfo.getRequestedPermissions());
    }

    private void addOsInfo() {
        addEventInfo("os_time_zone", riskInfo.getTimeZone());
        addEventInfo("os_type", riskInfo.getOs());
        addEventInfo("os_version", riskInfo.getOsVersion());
        addEventInfo("os_version_int", riskInfo.getOsVersionInt());
        addEventInfo("os_internet_type", riskInfo.getNetworkType());
        addEventInfo("os_boot_times", riskInfo.getBootTimes());
        addEventInfo("os_up_times", riskInfo.getUpTimeMills());
        addEventInfo("os_user_agent", riskInfo.getUserAgent());
        addEventInfo("os_build_device", riskInfo.getBuildDevice());
        addEventInfo("os_build_tags", riskInfo.getBuildTags());
        addEventInfo("os_build_time", riskInfo.getBuildTime());
        addEventInfo("os_build_type", riskInfo.getBuildType());
        addEventInfo("os_is_root", riskInfo.isRoot());
        addEventInfo("os_build_user", riskInfo.getBuildUser());
        addEventInfo("os_code_name", riskInfo.getCodeName());
        addEventInfo("os_is_open_gps", riskInfo.isOpenGPS());
        addEventInfo("os_info_gather_date", riskInfo.infoGatherDate());
        addEventInfo("os_screen_brightness", riskInfo.getScreenBrightness());
        addEventInfo("os_screen_manual_mode", riskInfo.getScreenManualMode() == 1 ? "Automatic" : "Manual");
        addEventInfo("os_is_connect_vpn", riskInfo.isConnectVpn());
        addEventInfo("os_is_developer_mode_opened", riskInfo.isDeveloperModeOpened());

    }


    private void addDeviceInfo() {
        addEventInfo("imei", riskInfo.getIMEI());
        addEventInfo("wifi_mac", riskInfo.getWIFIMac());
        addEventInfo("android_id", riskInfo.getAndroidId());
        addEventInfo("bluetooth_mac", riskInfo.getBluetoothMac());
        addEventInfo("base_brand_version", riskInfo.getBaseBandVersion());
        addEventInfo("board", riskInfo.getBoard());
        addEventInfo("boot_loader", riskInfo.getBootLoader());
        addEventInfo("brand", riskInfo.getBrand());
        addEventInfo("cpu_abi", riskInfo.getCPUABI());
        addEventInfo("cpu_abi_2", riskInfo.getCPUABI2());
        addEventInfo("display", riskInfo.getDisplay());
        addEventInfo("finger_print", riskInfo.getFingerPrint());
        addEventInfo("hardware", riskInfo.getHardWare());
        addEventInfo("host", riskInfo.getBuildHost());
        addEventInfo("id", riskInfo.getBuildId());
        addEventInfo("manufacturer", riskInfo.getManufacturer());
        addEventInfo("device_model", riskInfo.getDeviceModel());
        addEventInfo("product", riskInfo.getBuildProduct());
        addEventInfo("resolution", riskInfo.getResolution());
        addEventInfo("screen_density", riskInfo.getScreenDensity());
        addEventInfo("incremental", riskInfo.getIncremental());
        addEventInfo("has_cellular", riskInfo.hasCellular());
        addEventInfo("has_wifi_feature", riskInfo.hasWIFIFeature());
        addEventInfo("has_wifi_direct_feature", riskInfo.hasWIFIDirectFeature());
        addEventInfo("has_gps_feature", riskInfo.hasGPSFeature());
        addEventInfo("has_telephony_feature", riskInfo.hasTelephonyFeature());
        addEventInfo("has_nfc_feature", riskInfo.hasNFCFeature());
        addEventInfo("has_nfc_host_feature", riskInfo.hasNFCHostFeature());
        addEventInfo("has_bluetooth_feature", riskInfo.hasBlueToothFeature());
        addEventInfo("has_bluetooth_LE_feature", riskInfo.hasBlueToothLEFeature());
        addEventInfo("has_OTG", riskInfo.hasUSBFeature());
        addEventInfo("has_AOA", riskInfo.hasUSBAccessoryFeature());
        addEventInfo("serial", riskInfo.getBuildSerial());
        addEventInfo("radio_version", riskInfo.getRadioVersion());
        addEventInfo("battery_charge_plug", riskInfo.getBatteryChargeStatus());
        addEventInfo("battery_level", riskInfo.getBatteryLevel());
    }

    private void addStorageInfo() {
        addEventInfo("disk_total_space", riskInfo.getSDCardSize());
        addEventInfo("disk_free_space", riskInfo.getSDCardFreeSize());
        addEventInfo("ram_total_space", riskInfo.getRAMTotalMemorySize());
        addEventInfo("ram_free_space", riskInfo.getRAMFreeMemorySize());
        addEventInfo("memory_total_size", riskInfo.getRAMTotalMemorySize());
        addEventInfo("memory_free_size", riskInfo.getRAMFreeMemorySize());
        addEventInfo("heap_size", riskInfo.getHeapSize());
        addEventInfo("is_low_memory", riskInfo.isLowMemory());
        addEventInfo("low_memory_threshold", riskInfo.memoryThreshold());
    }

    private void addCpuInfo() {
        addEventInfo("cpu_architecture", riskInfo.getCPUArchitecture());
        addEventInfo("cpu_hardware", riskInfo.getCPUHardware());
        addEventInfo("cpu_speed", riskInfo.getCPUSpeed());
        addEventInfo("cpu_max_freq", riskInfo.getCPUMaxFreq());
        addEventInfo("cpu_core_number", riskInfo.getCPUCoreNumber());
        addEventInfo("cpu_min_freq", riskInfo.getCPUMinFreq());
        addEventInfo("cpu_cur_freq", riskInfo.getCPUCurrentFreq());
        addEventInfo("cpu_serial", riskInfo.getCPUSerial());
        addEventInfo("cpu_abi", riskInfo.getCPUABI());
        addEventInfo("cpu_abi2", riskInfo.getCPUABI2());
    }

    /** null values are stored as empty strings */
    @Override
    public void addEventInfo(final String key, Object value) {
        super.addEventInfo(key, value == null ? "" : value);
    }

    @Override
    public JSONObject create() {
        try {
            addCpuInfo();
        } catch (Exception e) {
            //nothing
        }
        try {
            addStorageInfo();
        } catch (Exception e) {
            //nothing
        }
        try {
            addDeviceInfo();
        } catch (Exception e) {
            //nothing
        }
        try {
            addOsInfo();
        } catch (Exception e) {
            //nothing
        }
        try {
            addAppInfo();
        } catch (Exception e) {
            //nothing
        }
        try {
            addNetworkInfo();
        } catch (Exception e) {
            //nothing
        }
        try {
            return super.create();
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public String getNativeModelVersion() {
        return "0";
    }

    @Override
    public String getParamVersion() {
        return "0";
    }

    @Override
    public String getSoVersion() {
        return "0";
    }


    public void recordBLEList(List<BluetoothDevice> temp) {
        JSONArray array = new JSONArray();
        try {
            if (PermissionUtils.hasPermission(context, Manifest.permission.BLUETOOTH) && temp != null) {
                // 浅拷贝一份
                List<BluetoothDevice> tempList = (new ArrayList<>(temp));
                for (BluetoothDevice device : tempList) {
                    JSONObject completeBlueDevic = new JSONObject();
                    JsonUtils.putOpt(completeBlueDevic, "bond_state", device.getBondState());
                    JsonUtils.putOpt(completeBlueDevic, "address", device.getAddress());
                    if (Build.VERSION.SDK_INT >= 18) {
                        JsonUtils.putOpt(completeBlueDevic, "blue_tooth_type", device.getType());
                    }
                    JsonUtils.putOpt(completeBlueDevic, "is_bounded", device.getBondState() == BluetoothDevice.BOND_BONDED);
                    JsonUtils.putOpt(completeBlueDevic, "is_bounding", device.getBondState() == BluetoothDevice.BOND_BONDING);
                    array.put(completeBlueDevic);
                }
            }
            addEventInfo("ble_list", array);
        } catch (Exception ignore) {
        }
    }

    public void recordWifiList(List<ScanResult> temp) {
        JSONArray array = new JSONArray();
        try {
            if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                String currentConnectedBssid = null;
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
                if (currentWifiInfo != null) {
                    currentConnectedBssid = currentWifiInfo.getBSSID();
                }
                if (temp != null) {
                    // 浅拷贝一份
                    List<ScanResult> tempList = (new ArrayList<>(temp));
                    for (ScanResult scanResult : tempList) {
                        JSONObject completeWifi = new JSONObject();
                        JsonUtils.putOpt(completeWifi, "is_current", TextUtils.equals(scanResult.BSSID, currentConnectedBssid));
                        JsonUtils.putOpt(completeWifi, "capabilities", scanResult.capabilities);
                        JsonUtils.putOpt(completeWifi, "level", scanResult.level);
                        JsonUtils.putOpt(completeWifi, "bssid", scanResult.BSSID);
                        JsonUtils.putOpt(completeWifi, "ssid", scanResult.SSID);
                        JsonUtils.putOpt(completeWifi, "frequency", scanResult.frequency);
                        if (Build.VERSION.SDK_INT >= 17) {
                            JsonUtils.putOpt(completeWifi, "wifi_timestamp", scanResult.timestamp);
                        }
                        array.put(completeWifi);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        addEventInfo("wifi_list", array);
    }

}
