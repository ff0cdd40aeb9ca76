package com.frank.www.base_library.utils;

import android.content.Context;

import com.frank.www.base_library.application.BaseApplication;

/**
 * Settings of the base library kept in shared preferences.
 */
public class SharedUtil {

    private static final String FILE = "base_library";
    private static final String KEY_TEST_MODE = "test_mode";

    /**
     * Which server the app talks to: 0 production, 1 test by domain, 2 test by IP. 0 until a test
     * mode is stored, and 0 when read before the application exists.
     */
    public static int getTestMode() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY_TEST_MODE, 0);
    }
}
