package ai.advance.sdk.global.iqa.lib;

import ai.advance.core.NLServiceParent;
import ai.advance.sdk.GuardianSDK;

import android.os.Build;

/**
 * Each launch creates a new instance and starts the upload at once.
 */
public class IqaServiceLauncher {
    private IqaServiceLauncher() {
    }

    static public void launch(String events) {
        IqaServiceLauncher iqaServiceLauncher = new IqaServiceLauncher();
        iqaServiceLauncher.startService(events);
    }

    private void runUploadThread(String events) {
        new Thread() {
            @Override
            public void run() {
                try {
                    IqaEventTracking eventTracking = new IqaEventTracking();
                    eventTracking.main(events);
                    eventTracking.clearCache();
                } catch (Exception ignored) {

                }

                super.run();
            }
        }.start();
    }

    public void startService(String events) {
        // From Android O onward the upload runs on a plain thread instead of starting the service.
        // Earlier versions go through LService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runUploadThread(events);
        } else {
            try {
                NLServiceParent.start(GuardianSDK.getApplicationContext(), LService.class, events);

            } catch (Exception ignored) {
            }
        }
    }
}
