package ai.advance.sdk.global.iqa.lib.callbacks;

import ai.advance.sdk.global.iqa.lib.ModelResult;
import ai.advance.sdk.global.iqa.lib.code.ErrorCode;
import ai.advance.sdk.global.iqa.lib.code.ImageWarnCode;

import android.graphics.Bitmap;

/**
 * Scan lifecycle events reported to the host; every method must be implemented.
 */
public abstract interface ScanCallback {
    public abstract void onStart();

    public abstract void onProgress(int progress);

    public abstract void onError(ErrorCode errorCode);

    public abstract void onWarning(ImageWarnCode warnCode, ModelResult modelResult);

    public abstract void onCapture(Bitmap bitmap);

    /**
     * success tells whether the two paths refer to a produced image and thumbnail.
     */
    public abstract void onResult(boolean success, String imagePath, String thumbImagePath);

    public abstract void onStop2();

    public abstract void onCountdown(int seconds);

    public abstract void onRetry();

}
