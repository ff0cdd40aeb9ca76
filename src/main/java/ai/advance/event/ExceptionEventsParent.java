package ai.advance.event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常事件的 parent
 */
public abstract class ExceptionEventsParent extends GuardianEvents {

    /**
     * Detail payload sent by create(); may be null when a constructor was given a null JSONObject.
     */
    public JSONObject mDetailInfoJson;

    /**
     * All constructors pass "exception" as the fourth argument to the parent, fixing this event's
     * category.
     */
    public ExceptionEventsParent(Context context, BizType bizType, String eventType, String detailInfo) {
        super(context, bizType, eventType, "exception");
        // A plain message is wrapped as {"message": detailInfo}; the put cannot fail for a
        // non-null key.
        mDetailInfoJson = new JSONObject();
        try {
            mDetailInfoJson.put("message", detailInfo);
        } catch (JSONException e) {
        }
    }

    public ExceptionEventsParent(Context context, String bizType, String eventType, String detailInfo) {
        super(context, bizType, eventType, "exception");
        mDetailInfoJson = new JSONObject();
        try {
            mDetailInfoJson.put("message", detailInfo);
        } catch (JSONException e) {
        }
    }

    /**
     * The given object is kept by reference, so later changes by the caller show in the event.
     */
    public ExceptionEventsParent(Context context, GuardianEvents.BizType bizType, String eventType, JSONObject detailInfo) {
        super(context, bizType, eventType, "exception");
        mDetailInfoJson = detailInfo;
    }

    public ExceptionEventsParent(Context context, String bizType, String eventType, JSONObject detailInfo) {
        super(context, bizType, eventType, "exception");
        mDetailInfoJson = detailInfo;
    }

    /**
     * Preferred entry point; sends the stored detail object.
     */
    public JSONObject create() {
        return create(mDetailInfoJson);
    }

    /**
     * Kept for callers that pass their own detail; the overload without arguments is intended
     * instead.
     */
    @Override
    @Deprecated
    public JSONObject create(JSONObject detailInfo) {
        return super.create(detailInfo);
    }

}
