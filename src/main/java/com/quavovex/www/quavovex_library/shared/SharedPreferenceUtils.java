package com.quavovex.www.quavovex_library.shared;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.frank.www.base_library.application.BaseApplication;

@Deprecated
public class SharedPreferenceUtils {

    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;

    public static SharedPreferences.Editor getEd() {
        if (null == editor) {
            editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).edit();
        }

        return editor;
    }

    public static SharedPreferences getSP() {
        if (null == settings) {
            settings = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        }
        return settings;
    }

    public static String getString(String key, String defValues) {
        String objStr = getSP().getString(key, defValues);
        return objStr;
    }

    public static void putString(String key, String value) {
        String objStr = value;
       getEd().putString(key, objStr).commit();
    }
}
