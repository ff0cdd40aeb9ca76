package ai.advance.event;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class BaseInfo {

    public static final String UNKNOWN = "unknown";

    /**
     * Returns the default locale's toString form, such as "en_US".
     */
    public static final String getLocal() {
        Locale locale = Locale.getDefault();
        return locale.toString();
    }

    /**
     * Checks the permission against this app's own package; returns true only when it is granted.
     */
    public static boolean isPermissionExist(Context context,
                                            String permission) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
