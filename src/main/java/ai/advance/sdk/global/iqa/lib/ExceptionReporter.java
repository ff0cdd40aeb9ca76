package ai.advance.sdk.global.iqa.lib;

import ai.advance.event.ExceptionEventsParent;
import ai.advance.event.GuardianEvents;
import ai.advance.sdk.GuardianSDK;

import org.json.JSONObject;

/**
 * Sends crash or exception reports under the LIVENESS_DETECTION business type through
 * IqaServiceLauncher.
 */
public class ExceptionReporter extends ExceptionEventsParent {

    private ExceptionReporter(String stack) {
        super(GuardianSDK.getApplicationContext(), GuardianEvents.BizType.LIVENESS_DETECTION, GlobalIQASDK.getSDKVersion(), stack);
    }

    private ExceptionReporter(JSONObject jsonObject) {
        super(GuardianSDK.getApplicationContext(), GuardianEvents.BizType.LIVENESS_DETECTION, GlobalIQASDK.getSDKVersion(), jsonObject);
    }

    /**
     * Any failure during building or launching is swallowed, so reporting never throws to the
     * caller.
     */
    public static void report(String stack) {
        try {
            final ExceptionReporter reporter = new ExceptionReporter(stack);
            final JSONObject payload = reporter.create();
            IqaServiceLauncher.launch(payload.toString());
        } catch (Exception e) {
        }
    }

    public static void report(JSONObject jsonObject) {
        try {
            final ExceptionReporter reporter = new ExceptionReporter(jsonObject);
            final JSONObject payload = reporter.create();
            IqaServiceLauncher.launch(payload.toString());
        } catch (Exception e) {
        }
    }

}
