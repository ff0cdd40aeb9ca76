package ai.advance.sdk.global.iqa.lib.callbacks;

import android.graphics.Bitmap;

/**
 * Single-method callback delivering one bitmap.
 */
public interface BitmapListener {
    void onBitmap(Bitmap bitmap);
}
