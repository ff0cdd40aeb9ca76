package ai.advance.sdk.global.iqa.lib;

import ai.advance.core.EventTrackingLogic;
import ai.advance.core.NLServiceParent;

/**
 * Service that runs IQA risk information logic.
 */
public class RService extends NLServiceParent {
    public RService() {
        super("IQA-RService");
    }

    @Override
    public EventTrackingLogic getEventLogic() {
        return new IqaRiskInfoLogic();
    }
}
