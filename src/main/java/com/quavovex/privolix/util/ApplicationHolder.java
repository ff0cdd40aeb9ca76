package com.quavovex.privolix.util;

import android.app.Application;

/**
 * 全局Application, 使用该ApplicationHolder进行持有.
 */
public final class ApplicationHolder {

    /**
     * Holds null until setApplication is called; getApplication returns whatever was last set.
     */
    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

}
