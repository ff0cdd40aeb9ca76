// Stands in for the Advance.AI SDK (vendor library with native code, not available): plain stand-in, members the app calls only.
package ai.advance.common.utils;

import java.util.Locale;

public class SystemUtil {

    /** The device language and country, e.g. "en_US". */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }
}
