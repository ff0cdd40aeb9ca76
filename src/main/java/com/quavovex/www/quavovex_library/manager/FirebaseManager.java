package com.quavovex.www.quavovex_library.manager;

import android.content.Context;
import android.os.Bundle;

import com.frank.www.base_library.utils.AppUtil;
import com.frank.www.base_library.utils.FunctionSwitchManager;
import com.frank.www.base_library.utils.MyLog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseManager {
    private static boolean hasInit;

    public static void init(Context context) {
        // Reset first so a failed or skipped init leaves logEvent disabled.
        hasInit = false;

        // Firebase runs only under this package name and when the feature switch is on.
        if (!"com.box.pro".equals(AppUtil.getPackageNamme())) {
            return;
        }

        if (!FunctionSwitchManager.Companion.getInstance().isFirebaseFunctionOpen()) {
            return;
        }

        try {
            FirebaseApp app = FirebaseApp.initializeApp(context);
            if (app != null) {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.setAnalyticsCollectionEnabled(true);
                firebaseAnalytics.setUserId(AccountManager.getInstance().getAccountUserID());
            }

            // Set even when initializeApp returns null, so logEvent still proceeds after that
            // case.
            hasInit = true;

            MyLog.info("ServiceInit==FirebaseManager====init");
        } catch (Exception e) {
            MyLog.info("ServiceInit==FirebaseManager====Exception=" + e.getMessage());
        }
    }

    /**
     * Silently does nothing unless the package, switch and successful init checks all pass; the
     * method string is sent under the "method" key.
     */
    public static void logEvent(Context context, String event, String method) {
        if (!"com.box.pro".equals(AppUtil.getPackageNamme())) {
            return;
        }

        if (!FunctionSwitchManager.Companion.getInstance().isFirebaseFunctionOpen()) {
            return;
        }

        if (!hasInit) {
            return;
        }

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        firebaseAnalytics.logEvent(event, bundle);

        MyLog.info("FirebaseManager====logEvent==event=" + event + ",method=" + method);
    }

    public static void logRechargeEvent(Context context) {
        logEvent(context, "recharge", "copy_recharge_address");
    }

    public static void logSignUpEvent(Context context) {
        logEvent(context, "sign_up", "sign_up_success");
    }

    public static void logSpotEvent(Context context) {
        logEvent(context, "spot", "spot_trade");
    }

    public static void logFuturesEvent(Context context) {
        logEvent(context, "futures", "futures_trade");
    }
}
