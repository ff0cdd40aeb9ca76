// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.event;

import ai.advance.common.utils.JsonUtils;

import android.content.Context;
import android.hardware.Camera;

import org.json.JSONObject;

/** A business event: collects key/value details and the engine versions into one JSON record. */
public abstract class BusinessEventsParent extends GuardianEvents {

    public JSONObject mDetailInfoJson = new JSONObject();
    public boolean mOnAuth;

    public BusinessEventsParent(Context context, String projectKey, String version) {
        super(context, projectKey, version, "business");
    }

    public void addEventInfo(String key, Object value) {
        JsonUtils.putOpt(mDetailInfoJson, key, value);
    }

    /** Marks the licence check as running. */
    public void onAuthStart() {
        mOnAuth = true;
        addEventInfo("auth_start_time", System.currentTimeMillis());
    }

    public void onAuthFinish(boolean success, String message) {
        mOnAuth = false;
        addEventInfo("auth_success", success);
        addEventInfo("auth_message", message);
    }

    public void addCameraAngleInfo(int angle) {
        addEventInfo("camera_angle", angle);
    }

    public void addCameraEventInfo(Camera.Size previewSize) {
        if (previewSize != null) {
            addEventInfo("camera_preview_size", previewSize.width + "*" + previewSize.height);
        }
    }

    public abstract String getNativeModelVersion();

    public abstract String getParamVersion();

    public abstract String getSoVersion();

    public JSONObject create() {
        JsonUtils.putOpt(mDetailInfoJson, "model_version", getNativeModelVersion());
        JsonUtils.putOpt(mDetailInfoJson, "param_version", getParamVersion());
        JsonUtils.putOpt(mDetailInfoJson, "so_version", getSoVersion());
        return create(mDetailInfoJson);
    }
}
