// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int mScreenWidth;
    public static int mScreenHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }
}
