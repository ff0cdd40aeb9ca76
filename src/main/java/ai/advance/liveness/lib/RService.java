package ai.advance.liveness.lib;

import ai.advance.core.EventTrackingLogic;
import ai.advance.core.NLServiceParent;

public class RService extends NLServiceParent {
    public RService() {
        super("Liveness-RService");
    }

    @Override
    public EventTrackingLogic getEventLogic() {
        return new LivenessEventTracking();
    }
}
