package com.quavovex.www.module_kline.utils.indexshared;

import android.content.Context;
import android.content.SharedPreferences;

import com.frank.www.base_library.application.BaseApplication;

public class BaseIndexSharedUtils {

    /**
     * commit writes synchronously and clears every key in the named file.
     */
    public static void clearShared(String fileName) {
        getEd(fileName).clear().commit();
    }

    public static SharedPreferences.Editor getEd(String fileName) {
        return getSP(fileName).edit();
    }

    /**
     * Every file is opened in private mode through the application context, so any fileName is a
     * separate store.
     */
    public static SharedPreferences getSP(String fileName){
        return BaseApplication.getContext().getSharedPreferences(fileName
                , Context.MODE_PRIVATE);
    }

}
