// Stand-in for JPush (cn.jiguang.sdk:jpush + jcore, not on Maven Central; needs the JPush servers): the push entry point. Without the
// push servers the device never gets a registration id (it stays ""). Tags are kept on this device: each tag change
// is done at once and its result goes, as the SDK's does, to the app's JPushMessageReceiver (the receiver the manifest
// declares for ACTION_RECEIVE_MESSAGE).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    /** The action of the broadcast that carries an operation's result to the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TAGS = "tags";

    private static final Set<String> TAGS = new LinkedHashSet<>();

    private JPushInterface() {
    }

    private static void reportTags(Context context, int sequence, Set<String> tags) {
        Intent result = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        result.putExtra(EXTRA_SEQUENCE, sequence);
        result.putExtra(EXTRA_ERROR_CODE, 0);
        result.putStringArrayListExtra(EXTRA_TAGS, new ArrayList<>(tags));
        context.sendBroadcast(result);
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
        synchronized (TAGS) {
            TAGS.removeAll(tags);
        }
        reportTags(context, sequence, tags);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        synchronized (TAGS) {
            TAGS.addAll(tags);
        }
        reportTags(context, sequence, tags);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        synchronized (TAGS) {
            TAGS.clear();
            TAGS.addAll(tags);
        }
        reportTags(context, sequence, tags);
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
