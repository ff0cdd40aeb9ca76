// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.liveness.lib;

import ai.advance.core.EventTrackingLogic;

import android.content.Context;

import org.json.JSONArray;

public class LivenessEventTracking extends EventTrackingLogic {

    @Override
    public Context getApplicationContext() {
        return GuardianLivenessDetectionSDK.getApplicationContext();
    }

    @Override
    public boolean uploadPicture() {
        return false;
    }

    @Override
    public String nativeUploadMultiImage(String url, String paramsJson) {
        return null;
    }

    @Override
    public String nativeGeneralUploadLog(String uploadType, String action, String uuid, String extraInfo,
                                         long endedDate, long startedDate) {
        return null;
    }

    @Override
    public String getLogFileEndFix() {
        return ".liveness-lg";
    }

    @Override
    public JSONArray getImageBase64JSONArray() {
        return null;
    }

    @Override
    public void clearCache() {
    }
}
