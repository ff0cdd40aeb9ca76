package ai.advance.sdk.global.iqa.lib;

import ai.advance.core.EventTrackingLogic;
import ai.advance.sdk.GuardianSDK;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * base64Images is a static buffer shared with the detector. addBase64Image only appends once a
 * scan run has set the array.
 */
public class IqaEventTracking extends EventTrackingLogic {
    public static JSONArray base64Images;

    @Override
    public void uploadEvent(String eventJSONString) {
        // The buffer is cleared before the upload, so images added afterwards are dropped unless a
        // new array is set.
        base64Images = null;
        super.uploadEvent(eventJSONString);
    }

    @Override
    public void clearCache() {
        base64Images = null;
    }

    @Override
    public boolean uploadPicture() {
        // upload multi base64 image
        return true;
    }

    @Override
    public String getLogFileEndFix() {
        return ".global-iqa-lg";
    }

    @Override
    public Context getApplicationContext() {
        return GuardianSDK.getApplicationContext();
    }

    @Override
    public String nativeGeneralUploadLog(String sdkName, String sdkVersion, String imei, String data, long startEpoch, long endEpoch) {
        return JNI.nativeUploadLog(
                sdkName,
                sdkVersion,
                imei,
                data,
                startEpoch,
                endEpoch);
    }

    @Override
    public String nativeUploadMultiImage(String baseUrl, String imageBase64ArrayJSONString) {
        // Returns null instead of calling into native code when either argument is missing.
        if (baseUrl == null || imageBase64ArrayJSONString == null) {
            return null;
        }
        return JNI.nativeUploadImages(baseUrl, imageBase64ArrayJSONString);
    }

    public static void addBase64Image(@NonNull JSONObject base64Object) {
        JSONArray images = base64Images;
        if (images != null) {
            images.put(base64Object);
        }
    }

    @Override
    public JSONArray getImageBase64JSONArray() {
        return base64Images;
    }
}
