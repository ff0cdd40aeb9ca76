// Stand-in for JPush (cn.jiguang.sdk:jpush + jcore, not on Maven Central; needs the JPush servers): the push entry point. Without the
// push servers the device never gets a registration id (it stays ""), and tag and alias changes have no effect.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopCrashHandler(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
