package com.quavovex.www.quavovex_library.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavovex.www.quavovex_library.component.QuavovexRouter;
import com.quavovex.www.quavovex_library.web.ZendeskJumpRouter;

/**
 * Starts screens. A context that is not an activity gets FLAG_ACTIVITY_NEW_TASK, which Android
 * requires for starting an activity from it.
 */
public class ActivityRouter {

    public static void router(Context context, Class<? extends Activity> cls) {
        router(context, new Intent(context, cls));
    }

    public static void router(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void routerForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The result comes back to the fragment's onActivityResult. */
    public static void routerForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Opens url in the phone's browser; does nothing when no app can show it. */
    public static void browser(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A web page asked for an app page: data is the link (or a JSON object whose "url" holds it).
     * A link the app knows opens its native screen, as links followed inside the web views do;
     * any other link opens in the web view. trackPage names the page the jump starts from.
     */
    public static void onH5JumpAppPage(Context context, String data, ShenCeUtils.TrackPage trackPage) {
        String url = linkOf(data);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (context instanceof Activity && ZendeskJumpRouter.route(url, (Activity) context)) {
            return;
        }
        QuavovexRouter.getQuavovexAccount().startWebActivity(context, url);
    }

    private static String linkOf(String data) {
        if (data == null) {
            return null;
        }
        String text = data.trim();
        if (text.startsWith("{")) {
            try {
                JsonObject object = JsonParser.parseString(text).getAsJsonObject();
                JsonElement url = object.get("url");
                return url != null && url.isJsonPrimitive() ? url.getAsString() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
        return text;
    }
}
