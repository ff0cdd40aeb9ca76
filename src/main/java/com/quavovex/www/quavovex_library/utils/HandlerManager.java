package com.quavovex.www.quavovex_library.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared handler on the main thread, for posting UI work from anywhere.
 */
public class HandlerManager {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
