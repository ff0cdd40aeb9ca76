package com.quavovex.www.quavovex_library.utils.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavovex.www.quavovex_library.shared.SharedStatusUtils;

import java.util.UUID;

public class DeviceUtils {

    private static String deviceId;

    /**
     * Returns an empty string when package info cannot be read.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getChannel(Context context) {
        return getMetaValue(context, "UMENG_CHANNEL");
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * The id is cached in memory, then in shared prefs; a new random UUID is created and persisted
     * only when both are empty, so it stays stable across launches.
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SharedStatusUtils.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                SharedStatusUtils.setDeviceId(deviceId);
            }
        }
        return deviceId;
    }

    /**
     * Returns null when the context or key is null, the package is not found, there is no
     * meta-data, or the key is absent.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


}
