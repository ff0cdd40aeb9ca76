// Stand-in for JPush (cn.jiguang.sdk:jpush + jcore, not on Maven Central; needs the JPush servers): the user's consent to data collection.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static volatile boolean auth;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }
}
