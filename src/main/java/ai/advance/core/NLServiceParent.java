package ai.advance.core;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

public abstract  class NLServiceParent extends IntentService {

    private EventTrackingLogic eventLogic;

    public NLServiceParent(String name) {
        super(name);
    }

    /**
     * The extra key "eventInfo" must match the key read in onHandleIntent. A null eventInfo is
     * passed through as null.
     */
    public static void start(Context context, Class clazz, String eventInfo){
        Intent intent = new Intent(context, clazz);
        intent.putExtra("eventInfo",eventInfo);
        context.startService(intent);
    }

    public abstract EventTrackingLogic getEventLogic();

    @Override
    public void onDestroy() {
        try {
            // Only the logic from the most recent intent is cleared. It is null if no intent was
            // ever handled.
            if (eventLogic!=null) eventLogic.clearCache();
        } catch (Exception e){}
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try {
            // A fresh logic is fetched for every intent. A null intent still runs main with null,
            // and every exception, including a null logic, is swallowed.
            eventLogic = getEventLogic();
            String eventInfo = intent!=null?intent.getStringExtra("eventInfo"):null;
            eventLogic.main(eventInfo);
        } catch (Exception e){

        }
    }
}
