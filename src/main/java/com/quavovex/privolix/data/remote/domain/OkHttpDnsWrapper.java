package com.quavovex.privolix.data.remote.domain;

import android.text.TextUtils;

import com.quavovex.privolix.util.CastUtils;
import com.quavovex.privolix.util.log.MyLog;

import okhttp3.Dns;

/**
 * 方便替换 OkHttp 的 Dns
 */
public final class OkHttpDnsWrapper {
    /**
     * Holds null until init runs; any OkHttp client built before that gets a null Dns.
     */
    private static final String TAG = "OkHttpDnsWrapper";
    private static Dns sDnsInstance;

    public static Dns getDnsInstance() {
        return sDnsInstance;
    }

    /**
     * An empty or null class name, or any failure to load, cast or instantiate the class, falls
     * back to Dns.SYSTEM, so after init the instance is never null.
     */
    public static void init(String okHttpDnsClassName) {
        if (TextUtils.isEmpty(okHttpDnsClassName)) {
            sDnsInstance = Dns.SYSTEM;
        } else {
            try {
                sDnsInstance = CastUtils.cast(Class.forName(okHttpDnsClassName).newInstance());
            } catch (Exception e) {
                MyLog.printStackTrace(e);
                sDnsInstance = Dns.SYSTEM;
            }
        }

        MyLog.d(TAG, "init", "okHttpDnsClassName", okHttpDnsClassName, "sDnsInstance", sDnsInstance);
    }
}
