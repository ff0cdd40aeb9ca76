// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.sdk.global.iqa.lib;

import ai.advance.sdk.global.iqa.lib.code.ErrorCode;
import ai.advance.sdk.global.iqa.lib.code.ImageWarnCode;

import android.graphics.Bitmap;

public class Callbacks {

    /** What an ID-quality screen hears from a scan, from the licence check to the result. */
    public interface ScanCallback {
        void onAuthCheckStart();

        void onScanStart();

        void onProgress(int progress);

        void onError(ErrorCode code);

        void onWarning(ImageWarnCode code, ModelResult result);

        void onCapture(Bitmap bitmap);

        void onCountdown(int seconds);

        void onRetry();

        void onResult(boolean success, String imagePath, String reason);
    }

    public interface BoolListener extends ai.advance.sdk.global.iqa.lib.callbacks.BoolListener {
    }
}
