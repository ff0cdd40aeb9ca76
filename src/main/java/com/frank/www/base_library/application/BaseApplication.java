package com.frank.www.base_library.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * Base of the app's Application: keeps the application context for code that has no Context of
 * its own, and the current language index.
 */
public class BaseApplication extends Application {

    /**
     * The application context, set in onCreate.
     */
    public static Context context;

    /**
     * Current language index, set by QuavovexBaseApplication.loadCode: 0 Chinese, 1 English,
     * 2 Korean, 3 Russian, 4 Vietnamese, 5 Indonesian, 6 Spanish, 7 Portuguese, 8 Japanese.
     */
    public static int language_type;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * The resources whose configuration the app language is applied to.
     */
    public Resources getAppResources() {
        return getResources();
    }
}
