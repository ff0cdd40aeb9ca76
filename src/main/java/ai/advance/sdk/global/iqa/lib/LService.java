package ai.advance.sdk.global.iqa.lib;

import ai.advance.core.EventTrackingLogic;
import ai.advance.core.NLServiceParent;

/**
 * Service that runs IQA event tracking logic.
 */
public class LService extends NLServiceParent {
    public LService() {
        super("IQA-LService");
    }

    @Override
    public EventTrackingLogic getEventLogic() {
        return new IqaEventTracking();
    }
}
