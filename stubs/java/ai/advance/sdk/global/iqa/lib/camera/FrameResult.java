// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.sdk.global.iqa.lib.camera;

import android.graphics.Rect;

public class FrameResult {
    public int width;
    public int height;
    public Rect cropRect;
}
