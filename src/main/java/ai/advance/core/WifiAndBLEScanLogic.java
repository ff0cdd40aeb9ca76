package ai.advance.core;

import ai.advance.event.RiskEvent;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 蓝牙与的wifi公共获取接口
 */
public abstract class WifiAndBLEScanLogic extends EventTrackingLogic {
    /**
     * Filled asynchronously by scanResultReceiver; null until the first SCAN_RESULTS_AVAILABLE
     * broadcast is received.
     */
    public List<ScanResult> mWifiScanResults;
    /**
     * Replaced with a new list on each BLE scan start and appended to from scanner callbacks,
     * possibly on another thread.
     */
    public List<BluetoothDevice> mBLEScanResults;

    private WifiManager getWifiManager() {
        return (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @SuppressLint("MissingPermission")
    private boolean startBleScan() {
        // The list is reset before the permission checks, so a refused scan still reports an empty
        // list rather than stale devices.
        mBLEScanResults = new ArrayList<>();
        if (!PermissionUtils.hasPermission(getApplicationContext(),
                Manifest.permission.BLUETOOTH)) return false;
        // BLE scanning needs either fine or coarse location in addition to BLUETOOTH; having just
        // one of the two is enough.
        if (!PermissionUtils.hasPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) &&
                !PermissionUtils.hasPermission(getApplicationContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)) return false;

        try {
            // Below API 18 there is no BLE API, so nothing is scanned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                BluetoothManager bluetoothManager =
                        (BluetoothManager) getApplicationContext()
                                .getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                if (!bluetoothAdapter.isEnabled()) {
                    return false;
                }
                // API 18 to 20 only offers the adapter's LeScanCallback; API 21 and later use
                // BluetoothLeScanner.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    BluetoothAdapter.LeScanCallback leScanCallback =
                            new BluetoothAdapter.LeScanCallback() {
                                @Override
                                public void onLeScan(BluetoothDevice device, int rssi,
                                                     byte[] scanRecord) {
                                    mBLEScanResults.add(device);
                                }
                            };
                    bluetoothAdapter.startLeScan(leScanCallback);
                } else {
                    ScanCallback scanCallback =
                            new ScanCallback() {
                                @Override
                                public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                                    // A device seen several times is added once per callback, so
                                    // the list can hold duplicates.
                                    super.onScanResult(callbackType, result);
                                    BluetoothDevice device = result.getDevice();
                                    mBLEScanResults.add(device);
                                }
                            };
                    bluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean startWifiScan() {
        boolean wifiScanResultRequestOk = false;
        try {
            if (PermissionUtils.hasPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) ||
                    PermissionUtils.hasPermission(getApplicationContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //注册 receiver
                IntentFilter wifiIntentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                // Registering happens before startScan so a results broadcast sent right after the
                // request is not missed; destroy() unregisters it.
                getApplicationContext().registerReceiver(scanResultReceiver, wifiIntentFilter);
                //开始扫描
                WifiManager wifiManager = getWifiManager();
                // Without CHANGE_WIFI_STATE no scan is requested, but the receiver stays
                // registered and can still pick up results from scans started elsewhere.
                if (PermissionUtils.hasPermission(getApplicationContext(),
                        Manifest.permission.CHANGE_WIFI_STATE)) {
                    wifiScanResultRequestOk = wifiManager.startScan();
                }
            }
        } catch (Exception e) {
        }
        return wifiScanResultRequestOk;
    }

    public BroadcastReceiver scanResultReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hook for the analytics SDK's automatic broadcast tracking; it must run on every
            // delivery.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            try {
                // Each broadcast replaces the previous list with the latest cached results.
                mWifiScanResults = getWifiManager().getScanResults();
            } catch (Exception e) {

            }
        }
    };

    /**
     * Unregistering a receiver that was never registered throws, which is swallowed, so destroy()
     * can be called in any state.
     */
    public void destroy() {
        try {
            getApplicationContext().unregisterReceiver(scanResultReceiver);
        } catch (Exception e) {
        }
    }

    public abstract String bizType();

    public abstract String version();

    public abstract Map<String, Object> extras();

    @Override
    public boolean uploadPicture() {
        return false;
    }

    @Override
    public String nativeUploadMultiImage(String messageBody, String secretKey) {
        return null;
    }

    @Override
    public JSONArray getImageBase64JSONArray() {
        return null;
    }


    @Override
    public void main(String messageBody) {
        // Wi-Fi is started first so its receiver is registered before the BLE scan setup runs;
        // both scans then share one wait.
        boolean wifiScan = startWifiScan();
        boolean bleScan = startBleScan();
        // The thread sleeps only when a scan was started; otherwise the event is built at once
        // with whatever lists exist. This blocks the calling thread for maxScanTimeMills().
        if (wifiScan || bleScan) {
            try {
                Thread.sleep(maxScanTimeMills());
            } catch (InterruptedException e) {
            }
        }
        RiskEvent event = new RiskEvent(getApplicationContext(), bizType(), version());
        Map<String, Object> extras = extras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                event.addEventInfo(key, extras.get(key));
            }
        }
        // mBLEScanResults is reset to an empty list on every startBleScan call, so it is never
        // null here; mWifiScanResults stays null until a scan-results broadcast has arrived.
        event.recordBLEList(mBLEScanResults);
        event.recordWifiList(mWifiScanResults);
        super.main(event.create().toString());
    }

    /**
     * Wait time in milliseconds used by main(); subclasses may override to shorten or extend the
     * scan window.
     */
    public long maxScanTimeMills() {
        return 5000L;
    }
}
