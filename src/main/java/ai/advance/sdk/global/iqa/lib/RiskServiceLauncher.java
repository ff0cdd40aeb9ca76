package ai.advance.sdk.global.iqa.lib;

import ai.advance.core.NLServiceParent;
import ai.advance.core.WifiAndBLEScanLogic;
import ai.advance.sdk.GuardianSDK;

import android.os.Build;

/**
 * This mirrors IqaServiceLauncher but runs the risk-info scan, which takes no event payload.
 */
public class RiskServiceLauncher {
    private RiskServiceLauncher() {
    }

    static public void launch() {
        RiskServiceLauncher riskServiceLauncher = new RiskServiceLauncher();
        riskServiceLauncher.startService();
    }

    private void runInBackground() {
        new Thread() {
            @Override
            public void run() {
                try {
                    WifiAndBLEScanLogic eventTracking = new IqaRiskInfoLogic();
                    eventTracking.main(null);
                    eventTracking.destroy();
                } catch (Exception ignored) {
                }

                super.run();
            }
        }.start();
    }

    public void startService() {
        // From Android O onward this uses a plain background thread. Earlier versions start
        // RService, and failures are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runInBackground();
        } else {
            try {
                NLServiceParent.start(GuardianSDK.getApplicationContext(), RService.class, null);

            } catch (Exception e) {
            }
        }
    }
}
