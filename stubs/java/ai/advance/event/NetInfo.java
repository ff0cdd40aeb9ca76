// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.event;

import android.content.Context;

public final class NetInfo {

    private NetInfo() {
    }

    /** Apps can't read the hardware address on current Android; it reports the placeholder, as the platform does. */
    public static String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }
}
