// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** An event record: business type, event type and category plus a detail object, as JSON. */
public abstract class GuardianEvents {

    public enum BizType { LIVENESS_DETECTION, ID_QUALITY, RISK_INFO }

    public Context context;
    protected String bizType;
    protected String eventType;
    protected String category;

    public GuardianEvents(Context context, BizType bizType, String eventType, String category) {
        this(context, bizType == null ? null : bizType.name(), eventType, category);
    }

    public GuardianEvents(Context context, String bizType, String eventType, String category) {
        this.context = context;
        this.bizType = bizType;
        this.eventType = eventType;
        this.category = category;
    }

    public JSONObject create(JSONObject detailInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("biz_type", bizType);
            json.put("event_type", eventType);
            json.put("category", category);
            json.put("timestamp", System.currentTimeMillis());
            json.put("detail_info", detailInfo == null ? new JSONObject() : detailInfo);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
