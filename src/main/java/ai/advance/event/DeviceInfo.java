package ai.advance.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo extends BaseInfo {

    /**
     * Reads the whole token file as a string using the platform default charset; any failure,
     * including a missing file, yields null.
     */
    private static String readTokenFile(Context context) {
        /* 读取token文件，如果能读到，则直接返回 */
        try {
            FileInputStream inputStream = context.openFileInput(tokenFileName);
            // The buffer starts at no less than 8192 bytes, or the stream's available size when
            // larger.
            ByteArrayOutputStream outStr = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
            byte[] b = new byte[8192];
            while (true) {
                int n = inputStream.read(b);
                if (n < 0) {
                    break;
                }
                outStr.write(b, 0, n);
            }
            byte[] data = outStr.toByteArray();
            return new String(data);
        } catch (Exception e) {

        }
        return null;
    }

    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID
        );
        return androidId;
    }

    /* android-id|device-id|mac */
    @SuppressLint("MissingPermission")
    private static String getDeviceId2(Context context) {
        // Stays "unknown" when READ_PHONE_STATE is not granted, the call throws, or it returns
        // null.
        String deviceId2 = BaseInfo.UNKNOWN;
        try {
            if (BaseInfo.isPermissionExist(context,
                    "android.permission.READ_PHONE_STATE")) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE
                );
                String temp = tm.getDeviceId();
                if (temp != null) {
                    deviceId2 = temp;
                }
            }
        } catch (Exception e) {
        }
        return deviceId2;
    }

    private static String tokenFileName = "advt.tk";

    public static String createDeviceToken(Context context) {
        String androidId = getAndroidId(context);
        String deviceId2 = getDeviceId2(context);
        String mac = NetInfo.getMacAddress(context);

        try {
            String signature = androidId + deviceId2 + mac;
            // When no hardware identifier is available (empty Android ID, unknown device ID, and
            // the placeholder MAC reported on newer Android), device info plus the current time is
            // hashed instead, so the result differs on each call.
            if (TextUtils.isEmpty(androidId) && BaseInfo.UNKNOWN.equals(deviceId2)
                    && "02:00:00:00:00:00".equals(mac)) {
                signature = getMobileInfo().toString() + System.currentTimeMillis();
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(signature.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255; single digits are
                // left-padded, so the 16-byte MD5 becomes 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }
            // The old file is deleted first so the new token replaces its content rather than
            // extending it.
            context.deleteFile(tokenFileName);
            FileOutputStream fileOutputStream = context.openFileOutput(tokenFileName,
                    Context.MODE_PRIVATE);
            fileOutputStream.write(sb.toString().getBytes());
        } catch (Exception e) {
        }
        return "random-" + UUID.randomUUID().toString();
    }

    public static String getDeviceToken(Context context) {
        String token = readTokenFile(context);
        // A missing, unreadable or empty file all lead to a new token being created.
        if (TextUtils.isEmpty(token)) {
            return createDeviceToken(context);
        }
        return token;
    }

    /**
     * A put that fails stops the remaining fields, so the object may be partial but is never null.
     */
    public static JSONObject getMobileInfo() {
        JSONObject mobileInfo = new JSONObject();
        try {
            mobileInfo.put("brand", Build.BRAND);
            mobileInfo.put("ABI", Build.CPU_ABI);
            mobileInfo.put("CPU", Build.HARDWARE);
            mobileInfo.put("display", Build.DISPLAY);
            mobileInfo.put("manufacturer", Build.MANUFACTURER);
            mobileInfo.put("model", Build.MODEL);
            mobileInfo.put("androidVersion", Build.VERSION.SDK_INT);
        } catch (Exception e) {
        }
        return mobileInfo;
    }

}
